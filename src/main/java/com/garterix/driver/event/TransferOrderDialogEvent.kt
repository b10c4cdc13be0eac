package com.garterix.driver.event

import com.garterix.driver.itinerary.bean.SearchDriverBean

/**
 * 转单结果弹窗事件。
 *
 * @param context 执行转单时的上下文；可为 null
 */
class TransferOrderDialogEvent(
        val channel: Int,
        val isDialogShow: Boolean = false,
        val data: SearchDriverBean,
        val context: TransferOrderContext?=null
)
