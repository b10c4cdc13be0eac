package com.garterix.baselibrary.bean

import java.io.Serializable

/**
 * Base of the data beans the server sends.
 */
open class BaseBean : Serializable
