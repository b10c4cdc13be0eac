/*
 * Adapts an item-based content-type lambda to take an index, looking the item up in items.
 */
package com.garterix.driver.home.compose.ui

class PublishOrderItemsContentType(
    private val contentType: (Any?) -> Any?,      // 原 lambda
    private val items: List<Any?>,        // 传进来的列表
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
