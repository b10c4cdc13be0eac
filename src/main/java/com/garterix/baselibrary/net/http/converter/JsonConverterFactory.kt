/*
 * Retrofit converter factory that serialises request bodies and deserialises responses with the
 * one Gson it is given. It claims every type, so a converter factory added after it would not be
 * reached for types it handles.
 */
package com.garterix.baselibrary.net.http.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Request bodies and answers as JSON, through the given Gson.
 */
class JsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> =
        JsonRequestBodyConverterFactory(gson, gson.getAdapter(TypeToken.get(type)))

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Looked up once per service method and return type, then reused for each response.
        val adapter = gson.getAdapter(TypeToken.get(type))
        // use closes the response body after parsing, including when the adapter throws.
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.read(gson.newJsonReader(it.charStream())) }
        }
    }
}
