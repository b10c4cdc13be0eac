/*
 * Wraps one immutable Boolean, named str, with no other behavior.
 */
package com.garterix.baselibrary.bean

class LocationEvent(val str :Boolean) {
}
