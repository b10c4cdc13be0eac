/*
 * Extension properties that turn Int and Float dp values into pixels through DisplayUtils.dp2px.
 */
package com.garterix.baselibrary.utils

/**
 * dp to px
 */
inline val Int.dp
    get() = DisplayUtils.dp2px(this)

inline val Float.dp
    get() = DisplayUtils.dp2px(this)
