/*
 * Lists wallet transactions in item_wallet_list rows, grouped under a month-day header. The public
 * type field chooses which bean fields fill the row: 0 shows the operation name and signed money,
 * and any other value shows the transfer status and amount. The field is a plain var, so assigning
 * it does not redraw rows already bound; set it before data is bound or notify the adapter.
 */
package com.garterix.driver.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.driver.R
import com.garterix.driver.me.bean.DrvWalletListInfo

/**
 * 钱包交易记录列表
 */
class WalletListAdapter: BaseQuickAdapter<DrvWalletListInfo, BaseViewHolder>(R.layout.item_wallet_list) {

    var type = 0

    override fun convert(helper: BaseViewHolder?, item: DrvWalletListInfo) {
        if(helper == null)
            return
        // Show the date header only for the first entry of each day
        if (helper.position > 0){
            if (DateUtils.getFormatString((data[helper.position] as DrvWalletListInfo).createDateTime, "M月d日")
                    ==DateUtils.getFormatString((data[helper.position - 1] as DrvWalletListInfo).createDateTime, "M月d日")){
                helper.setGone(R.id.month_day, false)
            }else{
                helper.setGone(R.id.month_day, true)
            }
        }else{
            helper.setGone(R.id.month_day, true)
        }
        helper.setText(R.id.month_day, DateUtils.getFormatString(item.createDateTime, "M月d日"))
        helper.setText(R.id.time, DateUtils.getFormatString(item.createDateTime, "HH:mm:ss"))
        if (type==0) {
            helper.setText(R.id.order_type, item.operationTypeName)
            // setScale(2) fixes two decimal places, so sign "+" with money 5 gives +5.00.
            helper.setText(R.id.money, item.operationTypeSign + item.money.setScale(2))
        }else{
            helper.setText(R.id.order_type, item.transferStatusName)
            helper.setText(R.id.money, item.amount.setScale(2).toString())
        }

        // The reason and remark lines appear only when non-empty, and are hidden otherwise so
        // recycled rows drop old text.
        if (item.rejectReason != null && item.rejectReason!!.isNotEmpty()){
            helper.setGone(R.id.tv_reason, true)
            helper.setText(R.id.tv_reason, item.rejectReason)
        }else{
            helper.setGone(R.id.tv_reason, false)
        }
        if (item.enterRemark != null && item.enterRemark!!.isNotEmpty()){
            helper.setGone(R.id.tv_enter_remark, true)
            helper.setText(R.id.tv_enter_remark, item.enterRemark)
        }else{
            helper.setGone(R.id.tv_enter_remark, false)
        }

    }
}
