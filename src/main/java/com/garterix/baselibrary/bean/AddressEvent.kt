/*
 * Immutable holder pairing an address string with a Tencent Map LatLng coordinate.
 */
package com.garterix.baselibrary.bean

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class AddressEvent(val address: String, val latLng: LatLng)
