package com.garterix.baselibrary.mvvm.model

/**
 * Base of the models: each one wraps the calls of one area's API service.
 */
abstract class BaseModel
