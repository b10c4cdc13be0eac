/*
 * Reads JSON text from an app asset file and turns a top-level JSON array into a list of objects
 * of a given class using Gson. getJsonStr joins the asset's lines into one string. fromJsonFile
 * runs that string through the same element-by-element conversion loop that fromJsonArray runs on
 * a string the caller passes in, but only fromJsonArray catches failures.
 */
package com.garterix.baselibrary.utils

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object JsonReadUtil {
    /**
     * 功能详细描述：传入文件名称，获取文件的json字符串
     *
     * @param context
     * @param fileName
     * @return String
     */
    fun getJsonStr(context: Context, fileName: String?): String {
        // Lines are appended without their line breaks, so the returned text is the whole file
        // joined into one line.
        val stringBuilder = StringBuilder()
        val assets = context.assets
        try {
            BufferedReader(
                InputStreamReader(
                    assets.open(fileName!!)
                )
            ).use { bf ->
                var line: String?
                while ((bf.readLine().also { line = it }) != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            // A missing or unreadable asset is only printed; whatever was read before the failure
            // is still returned.
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    fun <T> fromJsonFile(context: Context, fileName: String?, clazz: Class<T>?): List<T> {
        val jsonStr = getJsonStr(context, fileName)
        val resultList = mutableListOf<T>()
        // Nothing is caught here, so content whose root is not a JSON array makes asJsonArray
        // throw to the caller.
        val asJsonArray = JsonParser().parse(jsonStr).asJsonArray
        for (json in asJsonArray) {
            resultList.add(Gson().fromJson(json, clazz))
        }
        return resultList
    }

    fun <T> fromJsonArray(jsonStr: String?, clazz: Class<T>?): List<T> {
        val resultList = mutableListOf<T>()
        try {
            val asJsonArray = JsonParser().parse(jsonStr).asJsonArray
            for (json in asJsonArray) {
                resultList.add(Gson().fromJson(json, clazz))
            }
        } catch (e: Exception) {
            // Any failure, such as malformed text or an element that does not fit clazz, is
            // printed and the list is returned with only the elements converted before it.
            e.printStackTrace()
        }
        return resultList
    }
}
