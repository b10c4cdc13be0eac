/*
 * Seven roles, each carrying an integer roleCode, numbered 1 to 7 in declaration order.
 */
package com.garterix.baselibrary.bean

/**
 * @Description : 角色类型
 */
enum class RoleType(val roleCode: Int) {
    // 运营商
    SUPERMANAGER(1),
    //    管理者
    MANAGER(2),
    FRANCHISEE(3),
    DISPATCHER(4),
    ROUTEDRV(5),
    DRV(6),
    NOROUTEDRV(7);
}
