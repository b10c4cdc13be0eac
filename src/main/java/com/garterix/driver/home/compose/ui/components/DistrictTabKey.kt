/*
 * Per-index key lookup that hands each district tab and its index to the given key function.
 */
package com.garterix.driver.home.compose.ui.components

internal class DistrictTabKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<LeftTabItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
