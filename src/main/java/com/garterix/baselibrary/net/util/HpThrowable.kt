/*
 * Throwable for a server-side business failure, carrying the whole response.
 */
package com.garterix.baselibrary.net.util

import com.garterix.baselibrary.retrofit.response.BaseResponse

class HpThrowable(private val errorCode: String, val errorMessage: String, val apiResponse: BaseResponse<*>) : Throwable(errorMessage)
