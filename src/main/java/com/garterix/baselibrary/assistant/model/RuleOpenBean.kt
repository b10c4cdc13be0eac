/*
 * Pairs a show-toast flag, on by default, with its message text.
 */
package com.garterix.baselibrary.assistant.model

class RuleOpenBean {
    var is_toast = true
    var message = "接单规则已开启"
}
