/*
 * Pairs an error code and optional message with the affected rule item.
 */
package com.garterix.driver.assistant

import com.garterix.baselibrary.assistant.model.MainSetUpListBean

data class RuleErrorEvent(
    val code: Int,
    val message: String?,
    val item: MainSetUpListBean.DataBean
)
