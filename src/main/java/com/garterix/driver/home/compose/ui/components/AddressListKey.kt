/*
 * Turns an (index, item) key function into a per-index key lookup over the address items.
 */
package com.garterix.driver.home.compose.ui.components

import com.garterix.driver.home.bean.FilterDistrictBean

internal class AddressListKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<FilterDistrictBean>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
