package com.garterix.driver.event

/**
 * 底部Tab可见性事件。
 */
class BottomTabVisibilityEvent(
    val visible: Boolean
)
