/*
 * Lists balance-change kinds, each with a code string equal to its constant name, a display label
 * and a sign symbol used beside amounts. Every entry has "+" or "-" except OTHER, whose symbol is
 * empty. Lookup from a code string goes through the companion's getDesc.
 */
package com.garterix.driver.me.bean

/**
 * 提现相关的枚举类
 */
enum class WithDrawType(val type: String, val desc: String, val sym:String) {
    DO_ORDER("DO_ORDER", "做单","+"),
    WITHDRAWAL("WITHDRAWAL", "提现","-"),
    TRANSFER_IN_CASH_OUT("TRANSFER_IN_CASH_OUT", "转出待入账","-"),
    TRANSFER_IN_CASH_IN("TRANSFER_IN_CASH_IN", "转入可提现","+"),
    CUSTOMER_REWARDS("CUSTOMER_REWARDS", "客服奖励","+"),
    CUSTOMER_DEDUCTION("CUSTOMER_DEDUCTION", "客服扣款","-"),
    CUSTOMER_WITHDRAWAL_REWARDS("CUSTOMER_WITHDRAWAL_REWARDS", "客服提现奖励","+"),
    CUSTOMER_WITHDRAWAL_DEDUCTION("CUSTOMER_WITHDRAWAL_DEDUCTION", "客服提现扣款","-"),
    DEDUCTION("DEDUCTION", "扣钱","-"),
    REWARD("REWARD", "奖励","+"),
    EVENT_REWARDS("EVENT_REWARDS", "活动奖励","+"),
    THANK_YOU_FEE("THANK_YOU_FEE", "感谢费","+"),

    PASSENGER_CANCELLATION("PASSENGER_CANCELLATION", "乘客取消","+"),
    WITHDRAWAL_REJECT("WITHDRAWAL_REJECT", "提现驳回","+"),
    TOLL_FEE("TOLL_FEE", "高速费","+"),
    /**
     * With an empty sym, amounts of this kind show no sign.
     */
    OTHER("OTHER", "司机应收款，平台应收款，供应商应收款都为零",""),
    /**
     * Shares its label with THANK_YOU_FEE, so the label alone cannot tell them apart.
     */
    PTF("PTF", "感谢费","+");

    companion object {
        fun getDesc(actionType: String): WithDrawType? {
            // Exact match on type; returns null when nothing matches.
            return entries.find { it.type == actionType }
        }
    }
}
