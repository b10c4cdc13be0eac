/*
 * Event carrying a bitmap together with an integer type and an address.
 */
package com.garterix.driver.event

import android.graphics.Bitmap
import com.garterix.baselibrary.bean.AddressInfo

class BitmapEvent(val type: Int, val bitmap: Bitmap, val addressInfo: AddressInfo)
