/*
 * Wraps one immutable Boolean, isFinish, and has no other behavior.
 */
package com.garterix.baselibrary.bean

class FinishEvent(val isFinish: Boolean) {
}
