package com.garterix.driver.home.repository

/**
 * Token 过期异常
 */
class TokenExpiredException(message: String) : Exception(message)
