/*
 * Shows each rule (MainSetUpListBean.DataBean) as one item_rule row. The row's JSON config is
 * parsed into a RuleBean, and its route, time, mileage, price, passenger, highway and remark
 * settings are written into the row. The open/close toggle and delete taps are passed through
 * OnRuleStatusChangeListener so the host can apply them. A tap on the row opens RuleActivity.
 * Delete and edit are both refused while the rule's status is 1.
 */
package com.garterix.driver.assistant.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.assistant.RuleActivity
import com.garterix.driver.databinding.ItemRuleBinding
import java.io.Serializable

class RuleAdapter:
    BaseQuickAdapter<MainSetUpListBean.DataBean, BaseViewHolder>(R.layout.item_rule) {
    /**
     * Set by the host screen; while it is null, toggle and delete taps do nothing.
     */
    var onRuleStatusChangeListener: OnRuleStatusChangeListener? = null
    override fun convert(
        helper: BaseViewHolder?,
        item: MainSetUpListBean.DataBean?
    ) {
        if (item == null) return
        if (helper == null) return
        val dataBinding = DataBindingUtil.bind<ItemRuleBinding>(helper.itemView)
        dataBinding?.item = item
        dataBinding?.executePendingBindings()
        // Shows progress as amount over total, e.g. amount 3 and total 10 give （3/10单）.
        dataBinding?.tvSetUpListNumber?.text ="（"+ item?.amount.toString() + "/" + item?.total.toString()+"单）"
        // The config JSON is parsed again on every bind; all fields except amount, total and
        // status come from this RuleBean.
        val bean = GsonUtils.fromJson(item!!.config, RuleBean::class.java)
        helper.setText(
            R.id.start_location,
            bean.upCarBean?.let {
                // Pickup text is city-address when an address exists, e.g. city A and address B
                // give A-B, otherwise only the city; a missing upCarBean gives an empty string.
                if(!it.address.isNullOrEmpty()){
                    (it.city?:"")+"-" +(it.address?:"")
                }else{
                    (it.city?:"")
                }
            } ?: ""
        )
        val endLocation = bean.downCarBean?.let {
            if(!it.address.isNullOrEmpty()){
                (it.city?:"")+"-" +(it.address?:"")
            }else{
                (it.city?:"")
            }
        } ?: ""
        // Destination is shown as unlimited unless the limit is switched on
        helper.setText(
            R.id.end_location,
            if (bean.downCarBean?.isLimit != true) "不限" else endLocation
        )
        helper.setText(
            R.id.start_time,
            if (!bean.startCarTimeBean?.time.isNullOrEmpty()) bean.startCarTimeBean?.time else "不限"
        )
        helper.setText(
            R.id.end_time,
            if (!bean.endCarTimeBean?.time.isNullOrEmpty()) bean.endCarTimeBean?.time else "不限"
        )
        bean.mileageFreeBean?.apply {
            if (isLimit) {
                // Bounds are compared as strings; minMileage "0" with maxMileage "9999" shows the
                // unlimited label in place of the lower bound.
                if (maxMileage == "9999" && minMileage == "0") {
                    dataBinding?.distance?.text = "不限≤里程≤"+"9999"
                }else{
                    dataBinding?.distance?.text = minMileage+"≤里程≤"+maxMileage
                }

            } else {
                dataBinding?.distance?.text = "不限"
            }

        } ?: run {
            dataBinding?.distance?.text = "不限"
        }
        bean.customerUnitPriceBean?.apply {
            if (isLimit) {
                // Same display rule as mileage but on integer prices: min 0 with max 9999 shows
                // the unlimited label as the lower bound.
                if (maxPrice == 9999 && bean.customerUnitPriceBean?.minPrice == 0) {
                    dataBinding?.priceLimit?.text = "不限≤客单价≤ 9999"
                }else{
                    dataBinding?.priceLimit?.text = minPrice.toString()+"≤客单价≤"+maxPrice.toString()
                }

            } else {
                dataBinding?.priceLimit?.text = "不限"
            }

        } ?: run {
            dataBinding?.priceLimit?.text = "不限"
        }
        // Whether to show tags depends on maxPeopleNumber, but the tags come from passengerNumber;
        // otherwise an empty TagAdapter is set so a recycled row drops its old tags.
        if(!bean.maxPeopleNumber.isNullOrBlank()){
            val numberArrs=bean.passengerNumber
            val adapter= TagAdapter(numberArrs,"")
            dataBinding?.peopleList?.adapter=adapter;
        }else{
            dataBinding?.peopleList?.adapter=TagAdapter(mutableListOf<String?>(),"")
        }

        if(!TextUtils.isEmpty(bean.highSpeedFee)){
            // Highway fee and remarks are stored as one string joined by comma plus space and are
            // split back into tag entries.
            val numberArrs=(bean.highSpeedFee?.split(", ") ?: emptyList()) as MutableList<String?>
            val adapter= TagAdapter(numberArrs,"")
            dataBinding?.highwayList?.adapter=adapter;
        }else{
            dataBinding?.highwayList?.adapter=TagAdapter(mutableListOf<String?>(),"")
        }
        if(!TextUtils.isEmpty(bean.remarks)){
            dataBinding?.tvRemark?.visibility = View.VISIBLE
            dataBinding?.remarkList?.visibility = View.VISIBLE
            val numberArrs=(bean.remarks?.split(", ") ?: emptyList()) as MutableList<String?>
            val adapter= TagAdapter(numberArrs,"")
            dataBinding?.remarkList?.adapter=adapter
        }else{
            dataBinding?.tvRemark?.visibility = View.GONE
            dataBinding?.remarkList?.visibility = View.GONE
        }
        dataBinding?.ivClose?.setImageResource(
            if (item.status == 1) com.example.resources.R.mipmap.ic_rule_open else com.example.resources.R.mipmap.ic_rule_close
        )
        dataBinding?.tvClose?.text = if (item.status == 1) "规则开启" else "规则关闭"

        /**
         * 规则启动暂停状态选择
         */
        dataBinding?.closeLayout?.setOnClickListener {
            // Status flips between 1 and 2, and any value other than 1 becomes 1. When turning a
            // rule on whose amount has reached total, 0 is passed: amount 5 of total 5 passes 0,
            // while amount 3 of total 5 passes 3.
            val status = if (item.status == 1) 2 else 1
            // 传递新状态和amount（具体逻辑在Activity/Fragment处理）
            onRuleStatusChangeListener?.onStatusChange(item, status, if (status == 1 && item.amount >= item.total) 0 else item.amount)
        }

        dataBinding?.tvSetUpListDelete?.setOnClickListener {
            // 删除
            if(item.status == 1){
                ToastUtils.show("正在开启的规则禁止编辑！")
                return@setOnClickListener
            }
            onRuleStatusChangeListener?.onSetUpListDelete(item)
        }

        helper?.itemView?.setOnClickListener {
            if(item.status == 1){
                ToastUtils.show("正在开启的规则禁止编辑！")
                return@setOnClickListener
            }
            val intent = Intent(mContext, RuleActivity::class.java)
            intent.putExtra("ItemId",item.id)
            // RuleActivity receives the whole item serialized under dataBean, along with its id
            // under ItemId.
            intent.putExtra("dataBean",item as Serializable)
            mContext.startActivity(intent)
        }
    }

    // 接口定义（通知Activity状态变化）
    interface OnRuleStatusChangeListener {
        /**
         * The adapter never changes the item itself, so the host must update the data and refresh
         * the list.
         */
        fun onStatusChange(item: MainSetUpListBean.DataBean, newStatus: Int, newAmount: Int)
       //删除
       fun onSetUpListDelete(item: MainSetUpListBean.DataBean)
    }

}
