/*
 * Keeps string and boolean values in a preferences file named by the "phone_number" entry of the
 * default file. That name is read again on every call, so values stay separate for each stored
 * number.
 */
package com.garterix.baselibrary.utils

import com.blankj.utilcode.util.SPUtils

object SPUtil {

    private fun getName(): String {
        return SPUtils.getInstance().getString("phone_number")
    }

    fun put(key: String, value: String) {
        SPUtils.getInstance(getName()).put(key, value)
    }

    fun put(key: String, value: Boolean) {
        SPUtils.getInstance(getName()).put(key, value)
    }

    fun getString(key: String): String {
        return SPUtils.getInstance(getName()).getString(key)
    }

    fun getBoolean(key: String): Boolean {
        return SPUtils.getInstance(getName()).getBoolean(key)
    }
}
