/*
 * Carries an update flag plus start and end map coordinates.
 */
package com.garterix.baselibrary.bean

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class UpdateEvent(val isUpdate : Boolean, val startLng: LatLng, val endLng: LatLng) {

}
