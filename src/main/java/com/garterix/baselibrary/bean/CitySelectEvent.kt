/*
 * Carries a single CityEntity value in the read-only property obj.
 */
package com.garterix.baselibrary.bean

class CitySelectEvent(val obj: CityEntity)
