package com.garterix.baselibrary.bean

/**
 * Declaration order sets each constant's ordinal, so reordering changes ordinal() and comparisons.
 */
public enum class MsgType {
    RECEIVED, //乘客接单
    TRANSFER,//转单
    CANCEL,//取消订单
    MESSAGE //消息
}
