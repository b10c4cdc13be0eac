package com.garterix.driver.home.repository

/**
 * API 请求异常
 */
class ApiException(val code: Int, message: String) : Exception(message)
