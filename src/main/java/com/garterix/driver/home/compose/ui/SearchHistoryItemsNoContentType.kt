/*
 * Returns null as the content type for every item given.
 */
package com.garterix.driver.home.compose.ui

object SearchHistoryItemsNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
