/*
 * Extracts user-facing error text from a BaseResponse or from its raw JSON, with one shared
 * fallback message.
 */
package com.garterix.baselibrary.retrofit

import com.google.gson.Gson
import com.garterix.baselibrary.retrofit.response.BaseResponse

internal const val NETWORK_ERROR_MESSAGE = "网络异常，请稍后重试"
private val errorResponseGson = Gson()

/**
 * 统一解析服务端标准 BaseResponse 的错误字段。
 *
 * 按固定优先级取出第一个非空白的提示。
 */
internal fun BaseResponse<*>.serverErrorMessageOrNull(): String? {
    // Fields are tried in this fixed order and the first non-blank one wins. The result is null if
    // all five are null or blank.
    return msgRespDesc?.takeIf(String::isNotBlank)
        ?: message?.takeIf(String::isNotBlank)
        ?: alternateMsg?.takeIf(String::isNotBlank)
        ?: errorMsg?.takeIf(String::isNotBlank)
        ?: errorMessage?.takeIf(String::isNotBlank)
}

internal fun BaseResponse<*>.unauthorizedMessage(): String {
    return serverErrorMessageOrNull() ?: NETWORK_ERROR_MESSAGE
}

/**
 * 从 errorBody 原始 JSON 中提取错误提示。
 *
 * 复用同一套后端字段优先级，解析失败时返回 null。
 */
internal fun parseServerErrorMessage(errorBody: String?): String? {
    // Blank bodies skip Gson, and malformed JSON or a null parse result also gives null.
    if (errorBody.isNullOrBlank()) return null

    return runCatching {
        errorResponseGson.fromJson(errorBody, BaseResponse::class.java)
            ?.serverErrorMessageOrNull()
    }.getOrNull()
}
