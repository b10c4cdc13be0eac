/*
 * Pairs a start and an end map LatLng with a description and a selection flag, all reassignable.
 */
package com.garterix.baselibrary.bean

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class MultiInfo(
    var startLatLng: LatLng,
    var endLatLng: LatLng,
    var desc: String,
    var isSelect: Boolean
)
