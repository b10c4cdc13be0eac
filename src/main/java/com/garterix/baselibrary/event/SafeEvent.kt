package com.garterix.baselibrary.event

/**
 * Posted on EventBus when a safety setting changes: [flag] names the setting ("isOpen" for trip
 * recording) and [is] is its new state.
 */
class SafeEvent(@JvmField val flag: String, @JvmField val `is`: Boolean)
