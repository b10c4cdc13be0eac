/*
 * Holds private float lat and lng fields, each starting at zero.
 */
package com.garterix.baselibrary.assistant.model

class LocationBean {
    private var lat = 0f
    private var lng = 0f
}
