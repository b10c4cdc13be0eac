package com.garterix.baselibrary.utils.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * The Gson the network layer reads answers with: a String field takes any JSON value as text
 * (StringTypeAdapter), and a field of type Any takes lists, maps and numbers in their natural form
 * (AnyTypeAdapter).
 */
object GsonManager {

    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = when (type.rawType) {
                    String::class.java -> StringTypeAdapter(gson) as TypeAdapter<T>
                    Any::class.java -> AnyTypeAdapter(gson) as TypeAdapter<T>
                    else -> null
                }
            })
            .create()
    }

    @JvmStatic
    fun getDefault(): Gson = gson
}
