/*
 * Sorts a message into one of three toll-fee type codes by checking whether it contains phrases
 * loaded from string resources. Because the phrases come from BaseApplication.application, that
 * object must be set before this is called.
 */
package com.garterix.baselibrary.utils

import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R

object OrderUtils {
    const val TOLL_FREE_TYPE_1 = 1
    const val TOLL_FREE_TYPE_2 = 2
    const val TOLL_FREE_TYPE_3 = 3

    /**
     * 返回过路费类型
     */
    fun getTollFeeType(msg: String): Int {
        // The branches are tested in order and the first match wins, so a message containing both
        // a share phrase and a responsibility phrase yields TOLL_FREE_TYPE_1. A message matching
        // no phrase yields TOLL_FREE_TYPE_2. Matching is case-sensitive, and trim only removes
        // whitespace at the message's ends.
        val tollFreeType = when {
            msg.trim()
                .contains(BaseApplication.application.resources.getString(R.string.toll_free_owner_share)) -> TOLL_FREE_TYPE_1
            msg.trim()
                .contains(BaseApplication.application.resources.getString(R.string.toll_free_owner_share_online)) -> TOLL_FREE_TYPE_1
            msg.trim()
                .contains(BaseApplication.application.resources.getString(R.string.toll_free_owner_responsibility)) -> TOLL_FREE_TYPE_3
            msg.trim()
                .contains(BaseApplication.application.resources.getString(R.string.toll_free_owner_responsibility_online)) -> TOLL_FREE_TYPE_3
            msg.trim()
                .contains(BaseApplication.application.resources.getString(R.string.toll_free_owner_responsibility_online_halou)) -> TOLL_FREE_TYPE_3
            else -> TOLL_FREE_TYPE_2
        }
        return tollFreeType
    }
}
