/*
 * Serializes any value, null included, to JSON, either compact or indented.
 */
package com.garterix.baselibrary.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * A new Gson is built on each call.
 */
fun gson(pretty: Boolean = false): Gson =
    if (pretty) GsonBuilder().setPrettyPrinting().create() else Gson()

fun Any?.toJson(): String = gson().toJson(this)

fun Any?.toPrettyJson(): String = gson(true).toJson(this)
