/*
 * A Gson TypeAdapter for Any. Reading walks the token stream recursively, turning arrays into
 * mutable lists and objects into LinkedTreeMaps that keep key order. Numbers become the first of
 * Int, Long or Double that parses. Writing hands each value to the adapter Gson returns for its
 * runtime class.
 */
package com.garterix.baselibrary.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

// 将任意JSON解析为 List、Map、String、数字、Boolean 或 null。
class AnyTypeAdapter(val gson: Gson) : TypeAdapter<Any>() {

    override fun write(out: JsonWriter, value: Any?) {
        if (value == null) {
            out.nullValue()
            return
        }
        //noinspection unchecked
        val typeAdapter = gson.getAdapter(value.javaClass) as TypeAdapter<Any>
        // When Gson resolves this same adapter for the value's class, as for a plain Object, an
        // empty {} is written instead of calling back into this method.
        if (typeAdapter is AnyTypeAdapter) {
            out.beginObject()
            out.endObject()
        } else {
            typeAdapter.write(out, value)
        }
    }

    override fun read(`in`: JsonReader): Any? {
        when (`in`.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list = mutableListOf<Any?>()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                return list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map = LinkedTreeMap<String, Any?>()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    map[`in`.nextName()] = read(`in`)
                }
                `in`.endObject()
                return map
            }
            JsonToken.STRING -> return `in`.nextString()
            JsonToken.NUMBER -> {
                // nextInt fails on fractions or values beyond Int range without consuming the
                // token, so 5 gives an Int, 3000000000 gives a Long and 1.5 gives a Double.
                return tryRun({ `in`.nextInt() }, { `in`.nextLong() }, { `in`.nextDouble() })
            }
            JsonToken.BOOLEAN -> return `in`.nextBoolean()
            JsonToken.NULL -> {
                `in`.nextNull()
                return null
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Returns the result of the first block that finishes without an exception, even if that
     * result is null. Returns null if every block throws.
     */
    fun <T> tryRun(vararg blocks: () -> T?): T? {
        blocks.forEach {
            try {
                return it()
            } catch (e: Exception) {
            }
        }
        return null
    }
}
