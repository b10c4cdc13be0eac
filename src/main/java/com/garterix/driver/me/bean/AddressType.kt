/*
 * Lists the address-selection contexts used by map and itinerary pages. Each entry pairs an
 * integer code with a Chinese description, and the codes are grouped by purpose, with position
 * display using 100 and 101.
 */
package com.garterix.driver.me.bean

enum class AddressType(val type: Int, val desc: String) {
    POINT_START(0, "起点"),
    POINT_END(1, "终点"),
    /**
     * GONE carries -1, the only negative code; every other code lies in 0 to 16 or is 100 or 101.
     */
    GONE(-1, "家庭.公司.搜索-隐藏"),

    HOME_ADDRESS_EDIT(2, "修改家庭地址"),
    COMPANY_ADDRESS_EDIT(3, "修改公司地址"),

    OUT_HOME_ADDRESS_EDIT(4, "外部跳转修改家庭地址"),
    OUT_COMPANY_ADDRESS_EDIT(5, "外部跳转修改公司地址"),

    MAP_POINT(6, "地图跳转选点"),

    //行程 发布 和修改页面 进入地图的对应参数
    ITINERARY_UPDATE_POINT_START(7, "行程修改/从新发布跳转-起点"),
    ITINERARY_UPDATE_POINT_END(8, "行程修改/从新发布跳转-终点"),
    ITINERARY_CREATE_POINT_START(9, "行程发布-起点"),
    ITINERARY_CREATE_POINT_END(10, "行程发布-终点"),

    //地图 跳转选点
    MAP_POINT_FROM_START(11, "起点选点"),
    MAP_POINT_FROM_END(12, "终点选点"),
    MAP_POINT_FROM_HOME(13, "家庭选点"),
    MAP_POINT_FROM_COMPANY(14, "公司终点选点"),
    MAP_POINT_FROM_UP_CAR(15, "上车点选点"),
    MAP_POINT_FROM_DOWN_CAR(16, "下车点选点"),

    POINT_POSITION(100, "位置"),
    POINT_POSITION_SHOW(101, "展示位置")
}
