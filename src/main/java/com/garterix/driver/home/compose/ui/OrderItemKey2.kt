package com.garterix.driver.home.compose.ui

internal class OrderItemKey2<T>(private val key: (Int, T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Passes both the index and the item, so a key may use either. An index past the list's
        // end throws.
        return key(index, items[index])
    }
}
