package com.garterix.driver.home.repository

/**
 * 网络异常
 */
class NetworkException(message: String) : Exception(message)
