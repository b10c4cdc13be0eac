/*
 * Adapts an item-based key lambda to take an index, resolving it through items first.
 */
package com.garterix.driver.home.compose.ui

class PublishOrderItemsKey(
    private val key: (Any?) -> Any,        // 原本的 key lambda
    private val items: List<Any?>,  // 传进来的列表
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
