package com.garterix.driver.home.repository

/**
 * Sentinel -1 marks the custom departure time type.
 */
private const val CUSTOM_DEPARTURE_TIME_TYPE = -1
