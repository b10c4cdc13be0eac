/*
 * Holds three nullable strings, date, dateFormat and rate, each defaulting to empty.
 */
package com.garterix.baselibrary.bean

data class DrvRate(
    var date: String? = "",
    var dateFormat: String? = "",
    var rate: String? = ""
)
