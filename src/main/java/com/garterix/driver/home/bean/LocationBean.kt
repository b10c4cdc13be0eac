/*
 * Serializable latitude and longitude pair, both held as strings.
 */
package com.garterix.driver.home.bean

import java.io.Serializable

data class LocationBean(
    val lat:String,
    val lng:String
):Serializable
