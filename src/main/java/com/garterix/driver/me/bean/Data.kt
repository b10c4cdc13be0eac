/*
 * Mutable upload target with path, URL and Long expiry, defaulting to empty or zero.
 */
package com.garterix.driver.me.bean

data class Data(
    var expirationTime: Long=0,
    var filePath: String="",
    var uploadUrl: String=""
) {}
