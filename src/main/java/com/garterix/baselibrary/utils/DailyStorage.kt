/*
 * Stores simple values in the daily_storage preferences file that stay valid only for the calendar
 * day they were written. Each save also writes a companion key named key_date holding today's date
 * as yyyyMMdd. A read returns the value only when that date equals today. Otherwise it removes
 * both keys and returns null.
 */
package com.garterix.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DailyStorage(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("daily_storage", Context.MODE_PRIVATE)
    /**
     * The day boundary follows the device's default time zone. For example, a value saved at 23:59
     * is gone for a read at 00:01.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    // 存储当天的值
    fun <T> saveForToday(key: String, value: T) {
        val todayDate = dateFormat.format(Date())
        val editor = prefs.edit()

        // Only String, Int, Boolean, Float and Long are accepted. Any other type, including null,
        // throws before apply, so nothing is written.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> throw IllegalArgumentException("Unsupported type")
        }
        editor.putString("${key}_date", todayDate)
        editor.apply()
    }

    // 读取并检查是否是当天的值
    @Suppress("UNCHECKED_CAST")
    fun <T> getIfValid(key: String, clazz: Class<T>): T? {
        val storedDate = prefs.getString("${key}_date", null)
        val todayDate = dateFormat.format(Date())

        // When no date was ever stored, storedDate is null, never equals today, and the clear also
        // runs.
        return if (storedDate == todayDate) {
            // If the date matches but the value key is missing, the defaults null, -1, false, -1f
            // or -1L are returned.
            when (clazz) {
                String::class.java -> prefs.getString(key, null) as? T
                Int::class.java -> prefs.getInt(key, -1) as? T
                Boolean::class.java -> prefs.getBoolean(key, false) as? T
                Float::class.java -> prefs.getFloat(key, -1f) as? T
                Long::class.java -> prefs.getLong(key, -1L) as? T
                else -> throw IllegalArgumentException("Unsupported type")
            }
        } else {
            // 如果不是当天的值，则清除该键
            clearKey(key)
            null
        }
    }

    // 清除过期的值
    fun clearKey(key: String) {
        prefs.edit().remove(key).remove("${key}_date").apply()
    }
}
