/*
 * Holds one mutable configuration record whose fields all default to empty, zero or placeholder
 * values; isTabShow derives a yes-or-no answer from classValue and the paramValueList entries.
 */
package com.garterix.baselibrary.bean

data class ConfigBean(
    var classCode: String? = "",
    var classDesc: String? = "",
    var classId: String? = "",
    var className: String? = "",
    var classValue: String? = "",
    var createDateTime: String? = "",
    var createUserId: String? = "",
    var delIdList: List<Any>? = listOf(),
    var hasExt: Int = 0,
    var modifyDateTime: String? = "",
    var modifyUserId: String? = "",
    var moduleId: Any? = Any(),
    var paramValueList: List<paramValueListBean?>? = listOf(),
    var recordState: Int = 0,
    var redisExpire: Int = 0,
    var saveRedis: Int = 0,
    var valueScope: Any? = Any()
){
    fun isTabShow(): Boolean {
        // A classValue other than "1", including null, returns false before any entry is checked.
        if (classValue!="1"){
            return false
        }
        paramValueList?.forEach {
            // The first entry with paramCode "android", paramValue "1" and enable 0 returns true;
            // a null list or null entries give false.
            if (it?.paramCode=="android" && it.paramValue=="1" && it.enable ==0)
                return true
        }
        return false
    }
}
