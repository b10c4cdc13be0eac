package com.garterix.driver.home.bean

/**
 * 公告信息
 * @param title 标题
 * @param content 内容
 * @param jumpType 跳转类型
 * @param jumpUrl 跳转地址
 */
data class AfficheBean(
    var title:String? = "",
    var content:String? = "",
    var jumpType:Int = 0,
    var jumpUrl:String? = ""
)
