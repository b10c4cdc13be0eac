/*
 * Shows a centered coupon dialog that the user cannot dismiss with Back or an outside touch. It
 * asks CouponViewModel for the daily reward coupons and lists them in a RecyclerView sized for one
 * or two rows. Both observers are registered before the fetch starts. The receive button swaps
 * itself for a use button. The use button opens the coupons screen and closes the dialog, as does
 * the close icon.
 */
package com.garterix.driver.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.garterix.baselibrary.base.BaseDialogFragment
import com.garterix.driver.R
import com.garterix.driver.dialog.adapter.GetCardCouponAdapter
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.vm.CouponViewModel

class GetCardDialog : BaseDialogFragment(){

    /**
     * Scoped to this fragment, so the request and its LiveData last only as long as the dialog.
     */
    private val viewModel: CouponViewModel by viewModels()

    private val couponAdapter by lazy { GetCardCouponAdapter() }

    override fun getLayoutRes(): Int {
        // dialog!! requires the base class to create the dialog before it asks for the layout.
        // Returning true for Back consumes the key, so only the buttons can close the dialog.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return R.layout.dialog_get_card
    }

    override fun bindView(view: View?) {
        val tvReceiveNow = view?.findViewById<View>(R.id.tv_receive_now)
        val tvUseNow = view?.findViewById<View>(R.id.tv_use_now)
        val ivClose = view?.findViewById<View>(R.id.iv_close)
        val rvCoupon = view?.findViewById<RecyclerView>(R.id.rv_coupon)

        rvCoupon?.layoutManager = LinearLayoutManager(requireContext())
        rvCoupon?.adapter = couponAdapter

        viewModel.couponListDialogLiveData.observe(this) { list ->
            val data: List<CouponItem> = list ?: ArrayList()
            // A null list counts as empty, which still sizes the list for one row.
            couponAdapter.setNewData(data)
            updateCouponListHeight(rvCoupon, data.size)
        }

        viewModel.couponListDialogErrorLiveData.observe(this) { model ->
            if (!model.msg.isNullOrBlank()) {
                ToastUtils.showShort(model.msg)
            }
        }

        viewModel.getCouponDailyRewardsPage()

        tvReceiveNow?.setOnClickListener {
            com.garterix.baselibrary.utils.ToastUtils.show("领取成功")
            tvReceiveNow.visibility = View.GONE
            tvUseNow?.visibility = View.VISIBLE
        }

        tvUseNow?.setOnClickListener {
            ARouter.getInstance().build("/App/CouponsActivity").navigation()
            dismiss()
        }

        ivClose?.setOnClickListener{
            dismiss()
        }


    }

    // The list shows one or two coupons; its height follows the item count.
    private fun updateCouponListHeight(recyclerView: RecyclerView?, itemCount: Int) {
        if (recyclerView == null) {
            return
        }
        // Example: 5 items give visibleCount 2, so the height is 2*70dp + 2*10dp = 160dp plus
        // padding, and the extra items scroll inside it. 0 items still reserve one row, which is
        // 80dp plus padding.
        val visibleCount = itemCount.coerceIn(1, 2)
        val itemHeight = 70.dp
        val itemSpacing = 10.dp
        recyclerView.layoutParams.height = recyclerView.paddingTop + recyclerView.paddingBottom +
                itemHeight * visibleCount + itemSpacing * visibleCount
        recyclerView.requestLayout()
    }

    /**
     * Converts dp to pixels using the current display density and truncates the result. For
     * example, 70 at density 2.75 gives 192.5, which is stored as 192. It reads resources, so the
     * fragment must be attached.
     */
    private val Int.dp: Int
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            resources.displayMetrics
        ).toInt()

    override fun getGravity(): Int {
        return Gravity.CENTER
    }


    companion object {
        fun newInstance(): GetCardDialog {
            val bundle = Bundle()
            val dialogFragment = GetCardDialog()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
