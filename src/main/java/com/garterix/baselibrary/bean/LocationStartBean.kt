/*
 * Same shape as LocationEndBean: immutable lat and lng strings, Java-serializable.
 */
package com.garterix.baselibrary.bean

import java.io.Serializable

data class LocationStartBean(val lat:String,
                            val lng: String
) : Serializable {
}
