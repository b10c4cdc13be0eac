package com.garterix.driver.me.bean

/**
 * isRepeatLogin is nullable but falls back to false when omitted.
 */
data class CheckLoginInfoBean(
    val isRepeatLogin: Boolean? = false, // true,false 标记用户是否异地登录 false:没有登录，true:已经登录了

)
