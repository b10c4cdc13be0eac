/*
 * Gives every address row a null content type; indexing items first makes bad indices throw.
 */
package com.garterix.driver.home.compose.ui.components

import com.garterix.driver.home.bean.FilterDistrictBean

internal class AddressListType(
    private val items: List<FilterDistrictBean>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
