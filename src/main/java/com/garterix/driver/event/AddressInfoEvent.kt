/*
 * Event carrying an address and its point type, start point by default.
 */
package com.garterix.driver.event

import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.me.bean.AddressType

class AddressInfoEvent(
        val type: Int = AddressType.POINT_START.type,
        val info: AddressInfo
)
