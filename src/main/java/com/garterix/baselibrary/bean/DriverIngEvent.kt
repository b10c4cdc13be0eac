/*
 * Wraps one immutable Int index and has no other behavior.
 */
package com.garterix.baselibrary.bean

class DriverIngEvent(val index: Int) {
}
