/*
 * Holds immutable lat and lng strings and is Java-serializable through Serializable.
 */
package com.garterix.baselibrary.bean

import java.io.Serializable

data class LocationEndBean(val lat:String,
                           val lng: String
) : Serializable {
}
