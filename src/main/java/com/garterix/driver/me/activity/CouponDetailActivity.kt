/*
 * Shows one coupon passed in as JSON and lets the driver copy its number, use it, or open a
 * transfer screen for it. The autowire adapter fills the JSON and two flags from the launch
 * extras, then initData parses and binds them. Which buttons show depends on coupon type, status
 * and whether the page came from a use record. An ordinary coupon is used in two round trips
 * through CouponViewModel: a check whose answer opens a confirm or error dialog, then the usage
 * call, whose answer closes the page.
 */
package com.garterix.driver.me.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCouponDetailBinding
import com.garterix.driver.dialog.TransferOrderResultDialog
import com.garterix.driver.dialog.UseUnsealCouponDialog
import com.garterix.driver.event.CouponItineraryEvent
import com.garterix.driver.event.CouponRefreshEvent
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.itinerary.bean.BusinessError
import com.garterix.driver.me.bean.CouponDetailData
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.bean.quantityText
import com.garterix.driver.me.vm.CouponViewModel
import org.greenrobot.eventbus.EventBus

/** 优惠券详情。 */
@Route(path = "/App/CouponDetailActivity")
class CouponDetailActivity : BaseActivity<ActivityCouponDetailBinding>() {

    /**
     * Parsed from couponDetailJson in initData. If parsing yields null, both button handlers
     * return without doing anything.
     */
    private var couponDetail: CouponDetailData? = null

    /**
     * Set by the autowire adapter from extra_from_use_record. When true, no action buttons are
     * shown.
     */
    @JvmField
    var fromUseRecord: Boolean = false

    /**
     * Only the value 2 changes anything, as the second flag passed to quantityText.
     */
    @JvmField
    var useRecordType: Int = 1

    private val viewModel: CouponViewModel by viewModels()

    /**
     * start serializes the coupon under the ARouter_bundle key, and the autowire adapter copies it
     * here.
     */
    @JvmField
    var couponDetailJson: String = ""

    /**
     * This is a field initializer because result launchers must be registered before the activity
     * starts. RESULT_OK from the transfer screen also closes this page; any other result leaves it
     * open.
     */
    private val transferLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun isHeader(): Boolean? = true

    override fun getLayoutId(): Int = R.layout.activity_coupon_detail

    override fun initData() {
        setTitle(getString(R.string.str_coupon_detail))
        couponDetail = GsonUtils.fromJson(couponDetailJson, CouponDetailData::class.java)
        bindCouponData()
        initViewObservable()
    }

    override fun initListener() {
        mViewBinding.tvCopy.setOnClickListener { copyCouponNumber() }
        // Transfer coupons skip the server check and go straight to the itinerary. Other coupons
        // start the check, whose answer arrives in couponUseCheckLiveData.
        mViewBinding.btnUseNow.setOnClickListener {
            val coupon = couponDetail ?: return@setOnClickListener
            if (isTransferCoupon()) {
                useTransferCoupon()
            } else {
                viewModel.couponUsageCheck(coupon.id)
            }
        }
        mViewBinding.btnMake.setOnClickListener {
            val coupon = couponDetail ?: return@setOnClickListener
            if (isTransferCoupon()) {
                // Nothing opens when the coupon has no transfer batch.
                coupon.transferBatch?.let { batch ->
                    transferLauncher.launch(CouponTransferActivity.createIntent(this@CouponDetailActivity, batch))
                }
            }
        }
    }

    private fun bindCouponData() {
        val coupon = couponDetail
        if (coupon == null) {
            mViewBinding.btnUseNow.gone()
            return
        }
        mViewBinding.tvCouponTypeValue.text = coupon.couponTypeTitle
        // Falls back to lifeSpan when validPeriod is empty or whitespace.
        mViewBinding.tvValidPeriodValue.text = coupon.validPeriod.ifBlank { coupon.lifeSpan }
        bindCouponUseRule(mViewBinding.flUseRuleValue, mViewBinding.tvUseRuleValue, coupon.useRule)

        val isTransferCoupon = isTransferCoupon()
        // Transfer coupons show the quantity row and hide the number row and copy action; other
        // coupons do the reverse.
        mViewBinding.llQuantity.setVisibility(if (isTransferCoupon) View.VISIBLE else View.GONE)
        mViewBinding.llCouponNumber.setVisibility(if (isTransferCoupon) View.GONE else View.VISIBLE)
        mViewBinding.tvCouponNumberValue.text = coupon.couponNumber
        mViewBinding.tvQuantityValue.text = coupon.quantityText(fromUseRecord, useRecordType == 2)
        mViewBinding.tvCopy.setVisibility(if (isTransferCoupon) View.GONE else View.VISIBLE)

        // All action views are hidden first, then shown again case by case. A transfer coupon with
        // status 1 opened from the list shows both buttons and the divider. A non-transfer coupon
        // with status 1 shows only the use button. A coupon from a use record, or with any other
        // status, shows none.
        mViewBinding.btnMake.gone()
        mViewBinding.btnUseNow.gone()
        mViewBinding.viewBtnLine.gone()
        if (!fromUseRecord && isTransferCoupon && coupon.status == STATUS_VALID) {
            mViewBinding.btnMake.visible()
            mViewBinding.btnUseNow.visible()
            mViewBinding.viewBtnLine.visible()
        } else if (!fromUseRecord && !isTransferCoupon && coupon.status == STATUS_VALID) {
            mViewBinding.btnUseNow.visible()
            mViewBinding.viewBtnLine.visible()
        }
    }

    private fun initViewObservable() {
        // A passing check opens the confirm dialog with the item's ban times. A failing check
        // shows the server's reason in a result dialog and goes no further.
        viewModel.couponUseCheckLiveData.observe(this) { response ->
            if (response.result) showUseCouponDialog(response)
            else TransferOrderResultDialog(BusinessError.COUPON_REMINDER.code, response.reason, false).show(supportFragmentManager)
        }
        // Reached only after the user confirms in the dialog. It posts CouponRefreshEvent and then
        // closes the page.
        viewModel.couponUseLiveData.observe(this) {
            ToastUtils.show(it.msgRespDesc.orEmpty())
            EventBus.getDefault().post(CouponRefreshEvent())
            finish()
        }
    }

    private fun showUseCouponDialog(item: CouponItem) {
        UseUnsealCouponDialog.newInstance()
            .setBeforeUseTime(item.originalBanEndTime, true)
            .setAfterUseTime(item.newBanEndTime.orEmpty().ifEmpty { "立即解封" }, true)
            .setOnUseUnsealCouponListener(object : UseUnsealCouponDialog.OnUseUnsealCouponListener {
                override fun onConfirm() {
                    viewModel.couponUsage(item.id)
                }
                override fun onCancel() {}
            }).show(supportFragmentManager)
    }

    private fun copyCouponNumber() {
        val couponNumber = couponDetail?.couponNumber.orEmpty()
        // A blank or missing number leaves the clipboard untouched and shows no toast.
        if (couponNumber.isBlank()) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("coupon_number", couponNumber))
        ToastUtils.show(getString(R.string.str_coupon_number_copied))
    }

    private fun isTransferCoupon(): Boolean {
        // True if the type code matches or the title contains the substring. False while
        // couponDetail is null.
        return couponDetail?.couponType == COUPON_TYPE_TRANSFER ||
            couponDetail?.couponTypeTitle?.contains("转单") == true
    }

    private fun useTransferCoupon() {
        // A missing batch becomes 0, which is sent as the string "0".
        val batchId = couponDetail?.transferBatch?.batchId ?: 0L
        LogUtil.d("CouponDetailActivity", "open itinerary with batchId=$batchId")
        EventBus.getDefault().post(
            CouponItineraryEvent(
                1,
                TransferOrderContext(batchId.toString())
            )
        )
        // Closes the coupon list page by its route, then this page.
        ActivityStackManager.finishActivity("/App/CouponsActivity")
        finish()
    }

    override fun onDestroy() {
        // Releases the use-rule web view inside its container before the superclass's onDestroy
        // runs.
        destroyCouponUseRuleWebView(mViewBinding.flUseRuleValue)
        super.onDestroy()
    }

    companion object {
        private const val COUPON_TYPE_TRANSFER = "transfer_card"
        private const val STATUS_VALID = 1
        private const val EXTRA_FROM_USE_RECORD = "extra_from_use_record"
        private const val EXTRA_USE_RECORD_TYPE = "extra_use_record_type"
        /**
         * Does nothing when detail is null. These extra keys must match the ones the autowire
         * adapter reads, or the flags keep their defaults.
         */
        fun start(detail: CouponDetailData?, fromUseRecord: Boolean = false, useRecordType: Int = 1) {
            detail ?: return
            ARouter.getInstance().build("/App/CouponDetailActivity")
                .withString("ARouter_bundle", GsonUtils.toJson(detail))
                .withBoolean(EXTRA_FROM_USE_RECORD, fromUseRecord)
                .withInt(EXTRA_USE_RECORD_TYPE, useRecordType)
                .navigation()
        }
    }
}
