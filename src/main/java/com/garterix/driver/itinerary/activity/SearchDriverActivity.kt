/*
 * Searches for drivers as the user types and hands back the driver they tap. Text of 3 to 11
 * characters starts a search in SearchDriverViewModel. The selection mode picks the
 * coupon-recipient search or the normal driver search. Results arrive through an observed LiveData
 * that switches between the list and the empty view. A tap either returns the driver as JSON to
 * the caller in coupon-transfer mode, or posts a TransferOrderDialogEvent on the default EventBus.
 * Either way the screen then finishes.
 */
package com.garterix.driver.itinerary.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivitySearchDriverBinding
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.event.TransferOrderDialogEvent
import com.garterix.driver.itinerary.adapter.SearchDriverAdapter
import com.garterix.driver.itinerary.bean.SearchDriverBean
import com.garterix.driver.itinerary.vm.SearchDriverViewModel
import org.greenrobot.eventbus.EventBus

@Route(path = "/App/SearchDriverActivity")
class SearchDriverActivity : BaseActivity<ActivitySearchDriverBinding>() {
    /**
     * Read from the "transfer_order" extra, with -1 when absent, and forwarded unchanged in the
     * event.
     */
    private var channel: Int = -1
    private var paxOrderId: String? = null
    /**
     * Inclusive bounds: "138" (3 chars) and an 11-digit number both search, but 2 or 12 characters
     * do not.
     */
    private val minLength = 3
    private val maxLength = 11
    private val viewModel: SearchDriverViewModel by viewModels()
    private var mobile: String? = ""

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private val mAdapter = SearchDriverAdapter(this)
    private var transferOrderContext: TransferOrderContext? = null
    private var selectMode: String? = null
    private var isDialogShow: Boolean = false



    override fun isHeader(): Boolean? {
        return false
    }

    override fun getLayoutId(): Int = R.layout.activity_search_driver

    override fun initData() {
        channel = intent.getIntExtra("transfer_order", -1)
        paxOrderId = intent.getStringExtra("paxOrderId")
        // A blank, missing or unparsable JSON extra becomes null. runCatching swallows the Gson
        // exception instead of crashing.
        transferOrderContext = intent.getStringExtra("transferOrderContext")
            .takeIf { !it.isNullOrBlank() }
            ?.let { runCatching { GsonUtils.fromJson(it, TransferOrderContext::class.java) }.getOrNull() }
        selectMode = intent.getStringExtra(EXTRA_SELECT_MODE)
        isDialogShow = intent.getBooleanExtra("isDialogShow", false)
        mobile = intent.getStringExtra("mobile")
        initRecyclerView()
        initObserver()
    }

    override fun initListener() {
        setBackListener()
        setEditTextListener()
        setRecyclerView()
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mViewBinding.rvDriverList.layoutManager = linearLayoutManager
        mViewBinding.rvDriverList.adapter = mAdapter

    }

    private fun initObserver() {
        viewModel.getSearchDriverBean().observe(this) {
            // A null or empty result hides the list but leaves the adapter's old rows in place,
            // and shows the no-data text.
            if (it != null && it.isNotEmpty()) {
                mAdapter.setNewData(it)
                mViewBinding.rvDriverList.visibility = View.VISIBLE
                mViewBinding.tvNoData.visibility = View.GONE
            } else {
                mViewBinding.rvDriverList.visibility = View.GONE
                mViewBinding.tvNoData.visibility = View.VISIBLE
            }
        }
    }

    private fun setBackListener() {
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun setEditTextListener() {
        mViewBinding.etSearchDriver.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val length = s.length
                // Text outside the range triggers nothing, so earlier results stay on screen after
                // deleting down to 2 characters.
                if (length in minLength..maxLength) {
                    if (shouldUseCouponRecipientApi(selectMode)) {
                        viewModel.searchCouponTransferRecipient(s.toString())
                    } else {
                        viewModel.searchDriver(s.toString())
                    }
                }
            }
        })
    }

    companion object {
        const val EXTRA_SELECT_MODE = "extra_select_mode"
        const val EXTRA_SELECTED_DRIVER = "extra_selected_driver"
        const val SELECT_MODE_COUPON_TRANSFER = "coupon_transfer"
    }

    private fun setRecyclerView() {
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val searchDriverBean = adapter.data[position] as SearchDriverBean
            // Coupon-transfer mode returns the whole bean as JSON under EXTRA_SELECTED_DRIVER. It
            // skips the order id and the EventBus event.
            if (selectMode == SELECT_MODE_COUPON_TRANSFER) {
                setResult(
                    RESULT_OK,
                    Intent().putExtra(EXTRA_SELECTED_DRIVER, GsonUtils.toJson(searchDriverBean))
                )
                finish()
                return@setOnItemClickListener
            }
            // Copies the passenger order id from the launch Intent into the tapped bean, so it
            // travels inside the event.
            searchDriverBean.paxOrderId = paxOrderId.toString()
            val transferOrderDialogEvent = TransferOrderDialogEvent(
                channel = channel,
                isDialogShow = isDialogShow,
                data = searchDriverBean,
                context = transferOrderContext
            )
            // The screen finishes right after posting, so whichever subscriber receives the event
            // must show the transfer dialog itself.
            EventBus.getDefault().post(transferOrderDialogEvent)
            finish()
        }
    }
}

/**
 * Compares against the same literal as SELECT_MODE_COUPON_TRANSFER. A null or any other mode gives
 * false and falls back to the normal driver search.
 */
fun shouldUseCouponRecipientApi(selectMode: String?): Boolean {
    return selectMode == "coupon_transfer"
}
