/*
 * Holds one parameter record in mutable fields; every field has a default, so the JVM class gains
 * a no-argument constructor, and codeExt starts as a bare Any rather than null.
 */
package com.garterix.baselibrary.bean

data class paramValueListBean(
    var classCode: String? = "",
    var codeExt: Any? = Any(),
    var createDateTime: String? = "",
    var createUserId: String? = "",
    var dispOrder: Int = 0,
    var enable: Int = 0,
    var modifyDateTime: String? = "",
    var modifyUserId: String? = "",
    var paramCode: String? = "",
    var paramId: String? = "",
    var paramName: String? = "",
    var paramValue: String? = "",
    var parentParamId: String? = "",
    var recordState: Int = 0
)
