/*
 * Mutable data class whose status defaults to 0 and whose string fields default to empty but still
 * accept null.
 */
package com.garterix.baselibrary.bean

data class AlipayFaceBean(
    var alipayFaceStatus: Int = 0,
    var cityCode: String? = "",
    var jobId: String? = "",
    var outRegisterNo: String? = "",
    var projectId: String? = "",
    var registerUrl: String? = ""
)
