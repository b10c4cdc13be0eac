/*
 * Turns a value into a JSON request body by writing it with the given Gson TypeAdapter into an
 * in-memory UTF-8 buffer.
 */
package com.garterix.baselibrary.net.http.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class JsonRequestBodyConverterFactory<T>(private val gson: Gson,
                                         private val adapter: TypeAdapter<T>):
        Converter<T, RequestBody> {
    val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    val UTF_8: Charset = Charset.forName("UTF-8")

    /**
     * Each call uses a fresh buffer, so one converter instance can serve many requests.
     */
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the wrapped writers into the buffer, and reading it before this could
        // lose buffered characters.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }
}
