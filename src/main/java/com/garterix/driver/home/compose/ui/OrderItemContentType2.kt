package com.garterix.driver.home.compose.ui

/**
 * Returning null puts every row in one shared content type, so Compose may reuse any row's slot
 * for any other.
 */
internal class OrderItemContentType2<T>(private val items: List<T>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is given.
        items[index]
        return null
    }
}
