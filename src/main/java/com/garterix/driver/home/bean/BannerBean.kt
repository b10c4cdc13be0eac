package com.garterix.driver.home.bean

/**
 * 轮播图信息
 * @param id 轮播图id
 * @param bannerName 轮播图标题
 * @param imageName 图片名称
 * @param imagePath 图片路径
 * @param jumpUrl 跳转页面
 * @param displayOrder 显示顺序
 */
data class BannerBean(
    var bannerName:String? = "",
    var displayOrder:Int = 0,
    var id:Int = 0,
    var imageName:String? = "",
    var imagePath:String? = "",
    var jumpUrl:String? = ""
)
