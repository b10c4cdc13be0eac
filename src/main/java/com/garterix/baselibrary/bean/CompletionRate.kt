/*
 * Counts default to zero and strings to empty; rate is stored as text, not derived from the
 * counts.
 */
package com.garterix.baselibrary.bean

data class CompletionRate(
    var date: String? = "",
    var dateFormat: String? = "",
    var finishCount: Int = 0,
    var rate: String? = "",
    var receiveCount: Int = 0
)
