/*
 * Wraps a single read-only string; nothing in the class constrains its content.
 */
package com.garterix.baselibrary.bean

class CityEvent(val str: String)
