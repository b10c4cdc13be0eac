/*
 * A Gson adapter for String fields that accepts any JSON value. Booleans and numbers become their
 * text, and objects or arrays are read as a JsonElement and kept as JSON text. Writing emits the
 * string or null.
 */
package com.garterix.baselibrary.utils.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter(gson: Gson) : TypeAdapter<String>() {

    private val jsonElementTypeAdapter: TypeAdapter<JsonElement> =
        gson.getAdapter(JsonElement::class.java)

    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(`in`: JsonReader): String? {
        when (`in`.peek()) {
            JsonToken.NULL -> {
                `in`.nextNull()
                return null
            }
            JsonToken.BOOLEAN -> return `in`.nextBoolean().toString()
            JsonToken.NUMBER -> {
                // Numbers are reparsed, so the text can differ from the JSON: 1.50 becomes "1.5",
                // and 7 stays "7".
                return tryRun({ `in`.nextInt().toString() }, { `in`.nextLong().toString() }
                    , { `in`.nextDouble().toString() })
            }
            JsonToken.STRING -> return `in`.nextString()
            else -> return jsonElementTypeAdapter.read(`in`)?.toString()
        }
    }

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
