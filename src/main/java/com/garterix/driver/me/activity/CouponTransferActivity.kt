/*
 * Lets the user transfer a chosen number of cards from one coupon batch to a driver picked in
 * SearchDriverActivity. initData parses the batch JSON held in couponBatchJson, fills the coupon
 * views and sets the confirm button's first state. The driver field cannot be typed into: tapping
 * it opens the selector, and the returned result sets selectedDriver and the field text. A shared
 * text watcher re-evaluates the button after every edit. submitTransfer sends the request through
 * CouponViewModel. The success observer refreshes listeners and closes the screen, while the error
 * observer keeps it open.
 */
package com.garterix.driver.me.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCouponTransferBinding
import com.garterix.driver.event.CouponRefreshEvent
import com.garterix.driver.itinerary.activity.SearchDriverActivity
import com.garterix.driver.itinerary.bean.SearchDriverBean
import com.garterix.driver.me.bean.CouponTransferCardBatch
import com.garterix.driver.me.vm.CouponViewModel
import org.greenrobot.eventbus.EventBus

/**
 * @class CouponTransferActivity
 * @desc 卡券转赠
 */
@Route(path = "/App/CouponTransferActivity")
class CouponTransferActivity : BaseActivity<ActivityCouponTransferBinding>() {

    /**
     * Two entry points. start navigates by route path, while createIntent also sets
     * EXTRA_FROM_COUPON_DETAIL so that a successful transfer reports RESULT_OK to the caller.
     */
    companion object {
        const val EXTRA_FROM_COUPON_DETAIL = "extra_from_coupon_detail"

        /**
         * A null batch returns without navigating; otherwise the batch travels as JSON under
         * "ARouter_bundle", the key the injector copies into couponBatchJson.
         */
        fun start(batch: CouponTransferCardBatch?) {
            if (batch == null) return
            ARouter.getInstance().build("/App/CouponTransferActivity")
                .withString("ARouter_bundle", GsonUtils.toJson(batch))
                .navigation()
        }

        /**
         * Builds an explicit intent for launching with a result; the true flag is what later makes
         * the success observer call setResult.
         */
        fun createIntent(context: Context, batch: CouponTransferCardBatch): Intent {
            return Intent(context, CouponTransferActivity::class.java)
                .putExtra("ARouter_bundle", GsonUtils.toJson(batch))
                .putExtra(EXTRA_FROM_COUPON_DETAIL, true)
        }
    }

    // Filled by the ARouter injector from the "ARouter_bundle" extra
    @JvmField
    var couponBatchJson: String = ""

    /**
     * Stays null if parsing yields null; then bindCouponData shows nothing and submitTransfer
     * returns before sending.
     */
    private var couponBatch: CouponTransferCardBatch? = null
    /**
     * Set only by selectDriverLauncher; submitTransfer sends its drvUserInfoId, not the text shown
     * in etDriverPhone.
     */
    private var selectedDriver: SearchDriverBean? = null
    /**
     * Remains false for the start() route, since only createIntent puts the flag.
     */
    private var fromCouponDetail: Boolean = false

    private val viewModel: CouponViewModel by viewModels()

    override fun isHeader() = true

    override fun getLayoutId(): Int = R.layout.activity_coupon_transfer

    /**
     * The batch must be parsed before bindCouponData reads it, and updateConfirmButton sets the
     * initial disabled look while both fields are empty.
     */
    override fun initData() {
        setTitle("卡券转赠")
        couponBatch = GsonUtils.fromJson(couponBatchJson, CouponTransferCardBatch::class.java)
        LogUtil.d("CouponTransferActivity", "receive batchId=${couponBatch?.batchId}")
        fromCouponDetail = intent.getBooleanExtra(EXTRA_FROM_COUPON_DETAIL, false)
        bindCouponData()
        updateConfirmButton()
        initObserver()
    }

    override fun initListener() {
        registerInputWatchers()
        setupDriverSelector()

        mViewBinding.btnConfirmTransfer.setOnClickListener {
            submitTransfer()
        }
    }

    /**
     * Only afterTextChanged acts, and it also fires when the driver result calls setText.
     */
    private fun registerInputWatchers() {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        }

        mViewBinding.etDriverPhone.addTextChangedListener(watcher)
        mViewBinding.etTransferCount.addTextChangedListener(watcher)
    }

    /**
     * Both focus flags are turned off so the keyboard cannot edit the field; its content comes
     * only from a selection.
     */
    private fun setupDriverSelector() {
        mViewBinding.etDriverPhone.isFocusable = false
        mViewBinding.etDriverPhone.isFocusableInTouchMode = false
        mViewBinding.etDriverPhone.setOnClickListener {
            openDriverSelector()
        }
    }

    /**
     * On success, shows msgRespDesc (blank if null), posts CouponRefreshEvent, sets RESULT_OK only
     * when opened through createIntent, then finishes. On error, shows the message and recomputes
     * the button.
     */
    private fun initObserver() {
        viewModel.couponTransferResultLiveData.observe(this) {
            ToastUtils.show(it.msgRespDesc ?: "")
            EventBus.getDefault().post(CouponRefreshEvent())
            if (fromCouponDetail) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }

        viewModel.couponTransferErrorLiveData.observe(this) {
            ToastUtils.show(it.msg)
            updateConfirmButton()
        }
    }

    override fun onDestroy() {
        // Releases the use-rule web view before the base class tears down the activity.
        destroyCouponUseRuleWebView(mViewBinding.flUseRuleValue)
        super.onDestroy()
    }

    private fun bindCouponData() {
        val couponBatch = couponBatch ?: return
        mViewBinding.tvCouponTypeValue.text = couponBatch.couponTypeTitle
        // A blank validPeriod falls back to lifeSpan.
        mViewBinding.tvValidPeriodValue.text = couponBatch.validPeriod.ifBlank { couponBatch.lifeSpan }
        mViewBinding.etTransferCount.hint = buildTransferCountHint(couponBatch.availableQuantity)
        bindCouponUseRule(
            mViewBinding.flUseRuleValue,
            mViewBinding.tvUseRuleValue,
            couponBatch.useRule,
        )
    }

    /**
     * The button is enabled only when the driver text is non-empty and the count parses to a
     * positive Int. For example, "3" enables it, while "0", "" or "abc" leave it disabled.
     */
    private fun updateConfirmButton() {
        val phone = mViewBinding.etDriverPhone.text?.toString().orEmpty()
        val transferCount = getTransferQuantity()
        val isEnable = phone.isNotEmpty() && transferCount != null && transferCount > 0

        mViewBinding.btnConfirmTransfer.isEnabled = isEnable
        mViewBinding.btnConfirmTransfer.setTextColor(
            if (isEnable) getColor(R.color.white) else Color.parseColor("#CCCCCC")
        )
        mViewBinding.btnConfirmTransfer.background = getDrawable(
            if (isEnable) R.drawable.shape_coupon_transfer_confirm_enable
            else R.drawable.shape_coupon_transfer_confirm_disable
        )
    }

    /**
     * toIntOrNull yields null for empty text, non-digits or values outside the Int range.
     */
    private fun getTransferQuantity(): Int? =
        mViewBinding.etTransferCount.text?.toString()?.toIntOrNull()

    private fun openDriverSelector() {
        selectDriverLauncher.launch(
            Intent(this, SearchDriverActivity::class.java)
                .putExtra("extra_select_mode", "coupon_transfer")
        )
    }

    /**
     * Returns silently unless a driver id, a positive quantity and a positive batchId are all
     * present; the quantity is not compared with availableQuantity here.
     */
    private fun submitTransfer() {
        val drvId = selectedDriver?.drvUserInfoId.orEmpty()
        val transferQty = getTransferQuantity() ?: return
        val couponBatchId = couponBatch?.batchId ?: return
        if (couponBatchId <= 0 || drvId.isBlank() || transferQty <= 0) return
        viewModel.transferCouponCards(
            couponBatchId,
            drvId,
            transferQty,
        )
    }

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val selectDriverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        val json = result.data?.getStringExtra("extra_selected_driver")
        // If the extra is missing or parses to null, the previous selection and field text stay
        // unchanged.
        val driver = GsonUtils.fromJson(json ?: "", SearchDriverBean::class.java) ?: return@registerForActivityResult

        selectedDriver = driver
        mViewBinding.etDriverPhone.setText("${driver.drvUserName}-${driver.mobile}")
        updateConfirmButton()
    }
}
