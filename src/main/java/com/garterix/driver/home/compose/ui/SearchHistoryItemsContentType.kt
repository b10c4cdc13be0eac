/*
 * Adapts an item-based content-type lambda to an index by reading items[index].
 */
package com.garterix.driver.home.compose.ui

class SearchHistoryItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
