/*
 * Shows a fixed list of cancellation reasons, lets the driver mark exactly one, and sends the
 * cancellation for a passenger itinerary order. The order ids and coordinates arrive as Intent
 * extras, set by the ARouter injector. The chosen text is kept in reasonText. The cancel button
 * checks that a reason was chosen before cancelPassengerItineraryOrder runs. On success the screen
 * returns RESULT_OK to its launcher and closes. On failure it shows the server message and stays
 * open.
 */
package com.garterix.driver.itinerary.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.event.onClickListener
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchSync
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCancellationReasonBinding
import com.garterix.driver.itinerary.adapter.CancellationReasonAdapter
import com.garterix.driver.utils.cancelPassengerItineraryOrder

/**
 * 取消原因页
 */
@Route(path = "/App/CancellationReasonActivity")
class CancellationReasonActivity :
    BaseActivity<ActivityCancellationReasonBinding>() {

    /**
     * Plain JVM fields written by the generated injector. Each keeps "" when its extra is absent.
     */
    @JvmField
    var drvOrderId: String = ""

    @JvmField
    var paxOrderId: String = ""

    /**
     * locationX comes from the "latitude" extra and locationY from "longitude". Both stay strings
     * all the way to the request.
     */
    @JvmField
    var locationX: String = ""

    @JvmField
    var locationY: String = ""


    /**
     * Every entry starts unselected, and this same list object is handed to the adapter, so taps
     * change these beans in place.
     */
    private val reasonList = arrayListOf(
        ReasonBean(isClick = false, reason = "临时行程有变，走不了"),
        ReasonBean(isClick = false, reason = "操作失误，接错单了"),
        ReasonBean(isClick = false, reason = "车辆故障/限号限行"),
        ReasonBean(isClick = false, reason = "乘客长时间未确认行程"),
        ReasonBean(isClick = false, reason = "联系不上乘客"),
        ReasonBean(isClick = false, reason = "与乘客协商时间未成功"),
        ReasonBean(isClick = false, reason = "乘客要求提前/推迟出发"),
        ReasonBean(isClick = false, reason = "与乘客协商高速费未成功"),
        ReasonBean(isClick = false, reason = "乘客行李太多装不下"),
        ReasonBean(isClick = false, reason = "乘客要求线下交易"),
        ReasonBean(isClick = false, reason = "乘客人数不符"),
        ReasonBean(isClick = false, reason = "平台导航距离不准"),
        ReasonBean(isClick = false, reason = "其他原因"),
    )

    /**
     * An empty value means nothing has been picked. Every listed reason is non-empty, so any tap
     * makes the cancel guard pass.
     */
    private var reasonText: String = ""

    override fun getLayoutId(): Int = R.layout.activity_cancellation_reason

    override fun initData() {
        mTitleBar.setTitle("取消原因")
        val layoutManager = LinearLayoutManager(mActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val adapter = CancellationReasonAdapter()
        mViewBinding.rvReason.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        adapter.setNewData(reasonList)
        adapter.setOnItemClickListener { adapter, view, position ->
            val reasonBean = adapter.data[position] as ReasonBean
            reasonText = reasonBean.reason
            // Clearing all flags before setting the tapped one keeps a single selection. For
            // example, tapping index 0 and then index 4 leaves only index 4 marked, and reasonText
            // holds the fifth reason.
            for (i in 0 until adapter.data.size) {
                (adapter.data[i] as ReasonBean).isClick = false
            }
            (adapter.data[position] as ReasonBean).isClick = true
            adapter.notifyDataSetChanged()
        }
    }

    override fun initListener() {
        mViewBinding.tvReasonCancel.onClickListener {
            if (reasonText.isEmpty()) {
                ToastUtils.show(getString(R.string.please_select_cancel_reason))
                return@onClickListener
            }
            cancelOrder()
        }
        mViewBinding.tvReasonOk.setOnClickListener {
            finish()
        }
    }

    /**
     * The request sends both order ids, both coordinates and the reason. Only a success closes the
     * screen, and it passes an empty Intent with RESULT_OK.
     */
    private fun cancelOrder() {
        launchSync({
            cancelPassengerItineraryOrder(
                drvOrderId,
                paxOrderId,
                locationX,
                locationY,
                reasonText
            )
        }, responseBlock = {
            setResult(RESULT_OK, Intent())
            finish()
        }, failedBlock = { _, msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * isClick is mutable because the click handler flips it in place to drive the row's selected
     * look.
     */
    data class ReasonBean(
        var isClick: Boolean,
        val reason: String
    )
}
