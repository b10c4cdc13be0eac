/*
 * Every district tab gets a null content type, after indexing, so bad indices throw.
 */
package com.garterix.driver.home.compose.ui.components

internal class DistrictTabType(
    private val items: List<LeftTabItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
