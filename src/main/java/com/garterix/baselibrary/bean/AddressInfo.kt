/*
 * Mutable data class of city, optional title, address and Tencent Map coordinate, compared by all
 * four.
 */
package com.garterix.baselibrary.bean

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class AddressInfo(
    var city: String,
    var title: String?,
    var address: String,
    var latLng: LatLng
)
