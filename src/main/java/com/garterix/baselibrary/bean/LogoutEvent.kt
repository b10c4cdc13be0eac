/*
 * Carries a quit flag defaulting to false and a nullable errMsg defaulting to empty.
 */
package com.garterix.baselibrary.bean

class LogoutEvent(val quit: Boolean = false, val errMsg: String? = "") {
}
