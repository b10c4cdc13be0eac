/*
 * Decides from the stored roleCode which transfer-order features a role may see; both checks
 * reread preferences on every call and use -1 when no roleCode is stored.
 */
package com.garterix.driver.utils

import com.garterix.baselibrary.bean.RoleType
import com.garterix.baselibrary.utils.SharedPreferencesUtils

//流转订单显示工具
class TransferOrderUtils {
    companion object {
        fun isShowTransferOrder(): Boolean {
            val roleCode = SharedPreferencesUtils.getInstance().get("roleCode", -1)
            return (RoleType.FRANCHISEE.roleCode == roleCode || RoleType.ROUTEDRV.roleCode == roleCode || RoleType.DISPATCHER.roleCode == roleCode)
        }

        fun isShowTransferOrderHall(): Boolean {
            val roleCode = SharedPreferencesUtils.getInstance().get("roleCode", -1)
            // ROUTEDRV is left out here, so the hall is shown to fewer roles than transfer orders
            // are.
            return (RoleType.FRANCHISEE.roleCode == roleCode || RoleType.DISPATCHER.roleCode == roleCode)
        }
    }
}
