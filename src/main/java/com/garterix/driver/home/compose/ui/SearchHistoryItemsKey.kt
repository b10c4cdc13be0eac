/*
 * Adapts an item-based key lambda to an index via items.
 */
package com.garterix.driver.home.compose.ui

class SearchHistoryItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
