/*
 * A click handler with no arguments that passes a fixed address record to the search-history
 * callback.
 */
package com.garterix.driver.home.compose.ui

import com.garterix.baselibrary.bean.AddressInfo

private class SearchHistoryClick(private val onSearchHistoryClick: (AddressInfo) -> Unit, private val info: AddressInfo) : () -> Unit {
    override fun invoke() {
        onSearchHistoryClick(info)
    }
}
