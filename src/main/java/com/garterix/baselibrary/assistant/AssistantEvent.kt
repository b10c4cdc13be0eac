package com.garterix.baselibrary.assistant

/**
 * Posted on EventBus by the order-grab service: "rule_order_add" when a pushed order was added to
 * the dynamic records, "rule_refresh" when the rules changed on the server (an order was grabbed).
 */
class AssistantEvent(val action: String)
