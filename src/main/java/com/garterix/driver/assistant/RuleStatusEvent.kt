/*
 * Carries a rule toggle result; isToast defaults true, choosing toast over dialog.
 */
package com.garterix.driver.assistant

data class RuleStatusEvent(val isEnabled: Boolean, val message: String?, val isToast: Boolean = true)
