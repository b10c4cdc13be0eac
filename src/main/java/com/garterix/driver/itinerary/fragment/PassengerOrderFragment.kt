/*
 * Shows a pull-to-refresh list of passenger orders for one itinerary type, which newInstance puts
 * in the arguments under "type". Refreshing calls onFragmentResume, which asks
 * ItineraryOrderViewModel for data. Its LiveData result either replaces the adapter rows or shows
 * an empty-state tip. Tapping a row saves the start and end addresses as JSON in SPUtils and
 * routes to the map detail screen. Tapping the confirm control asks TransferOrderViewModel for the
 * driver order status. Success opens the search-driver screen and failure shows a result dialog.
 * Any TransferOrderContext given through setTransferOrderContext is serialized to JSON and passed
 * along on both navigation paths.
 */
package com.garterix.driver.itinerary.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.utils.isOpenLocation
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.LayoutRecyclerBinding
import com.garterix.driver.dialog.TransferOrderResultDialog
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.event.TransferOrderNotHallEvent
import com.garterix.driver.itinerary.adapter.PassengerOrderAdapter
import com.garterix.driver.itinerary.bean.PassengerOrderBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel
import com.garterix.driver.itinerary.vm.ItineraryOrderViewModel
import com.garterix.driver.itinerary.vm.TransferOrderViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PassengerOrderFragment : BaseFragment<LayoutRecyclerBinding, ItineraryOrderViewModel>() {

    /**
     * Makes the first onFragmentResume call skip the data request; every later call fetches.
     */
    private var isFirst: Boolean = true

    private var mOrderAdapter: PassengerOrderAdapter? = null

    /**
     * Set in getOrderStatus so the status-success observer can send the same order id to the
     * search screen.
     */
    private var mPaxOrderId: String = ""

    /**
     * Stays null unless setTransferOrderContext is called, in which case the navigation extras
     * carry null.
     */
    private var transferOrderContext: TransferOrderContext? = null


    override fun getLayoutId(): Int = R.layout.layout_recycler

    // data binding variable id of the layout's view model
    override fun initVariableId(): Int = 3

    override fun onCreateViewModel(): ItineraryOrderViewModel {
        return ItineraryOrderViewModel(ItineraryOrderModel())
    }

    /**
     * Built directly rather than through onCreateViewModel; it serves the order-status check and
     * the user-info reload.
     */
    private val viewModel: TransferOrderViewModel = TransferOrderViewModel()

    override fun initView() {
        // Bundle.getInt returns 0 when the key is missing, and null arguments leave the field
        // null.
        mViewModel.type.set(arguments?.getInt("type"))
        initRefreshLayout()
        initRecyclerView()

    }

    fun setTransferOrderContext(transferOrderContext: TransferOrderContext?) {
        this.transferOrderContext = transferOrderContext
        LogUtil.d("PassengerOrderFragment", "receive batchId=${transferOrderContext?.batchId ?: ""}")
    }


    private fun initRefreshLayout() {
        mViewBinding.srlLayout.autoRefresh()
        // Load-more is off because each request replaces the whole list.
        mViewBinding.srlLayout.setEnableLoadMore(false)
        mViewBinding.srlLayout.onRefreshListener {
            onFragmentResume()
        }
    }

    private fun initRecyclerView() {
        // Only the first call creates the adapter and fixes its type; the click listeners are set
        // again on every call.
        if (null == mOrderAdapter) {
            mViewBinding.rvItinerary.layoutManager = LinearLayoutManager(mActivity).apply {
                orientation = RecyclerView.VERTICAL
            }
            mOrderAdapter = PassengerOrderAdapter()
            // Falls back to the under-way type when the view model has no type.
            mOrderAdapter!!.type = mViewModel.type.get() ?: ITINERARY_TYPE_UNDER_WAY
            mViewBinding.rvItinerary.adapter = mOrderAdapter
        }
        // The size check guards against clicks on an empty list; a blank order id is dropped later
        // in getOrderStatus.
        mOrderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_confirm_peer && adapter.data.size > 0) {
                getOrderStatus((adapter.data[position] as PassengerOrderBean).pax_order_id ?: "")
            }
        }
        mOrderAdapter?.setOnItemClickListener { adapter, view, position ->
            if (adapter.data.size > 0) {
                val data = adapter.data[position] as PassengerOrderBean
                // The x field is passed as LatLng's first argument (latitude) and the y field as
                // its second (longitude), for both the start and end points.
                SPUtils.getInstance().put(
                    "map_point_start",
                    GsonUtils.toJson(
                        AddressInfo(
                            data.start_city_name,
                            data.start_detail_address,
                            data.start_address,
                            LatLng(
                                data.start_location_x.toDouble(),
                                data.start_location_y.toDouble()
                            )
                        )
                    )
                )
                SPUtils.getInstance().put(
                    "map_point_end",
                    GsonUtils.toJson(
                        AddressInfo(
                            data.end_city_name,
                            data.end_detail_address,
                            data.end_address,
                            LatLng(
                                data.end_location_x.toDouble(),
                                data.end_location_y.toDouble()
                            )
                        )
                    )
                )
                LogUtil.d("PassengerOrderFragment", "open order detail with batchId=${transferOrderContext?.batchId ?: ""}")
                // Missing order ids are sent as empty strings; the context is sent as JSON or as
                // null.
                ARouterUtils.toMapDraw(
                    ItineraryType.ITINERARY_DETAILS.type,
                    data.pax_order_id ?: "",
                    data.drv_order_id ?: "",
                    transferOrderContext?.let { GsonUtils.toJson(it) }
                )
            }
        }
    }

    override fun initViewObservable() {
        mViewModel.mPassengerOrderList.observe(this, Observer {
            // A non-empty result clears the old rows before adding the new ones, so the list is
            // replaced, not appended to.
            if (it.size > 0) {
                // The location permission state is read again on each update, so rows reflect
                // whether location is currently on.
                if (!isOpenLocation(mActivity)) {
                    mOrderAdapter?.isOpenLocation = false
                } else {
                    mOrderAdapter?.isOpenLocation = true
                }
                mViewBinding.ndLayout.visibility = View.GONE
                mOrderAdapter?.data?.clear()
                mOrderAdapter?.notifyDataSetChanged()
                mOrderAdapter?.addData(it)
                mViewBinding.srlLayout.finishRefresh()
                // Marks the list as complete, which matches load-more being turned off.
                mViewBinding.srlLayout.finishLoadMoreWithNoMoreData()
            } else {
                // For an empty result the rows are cleared first, so showErrorMsg sees size 0 and
                // shows the empty tip.
                mOrderAdapter?.data?.clear()
                mOrderAdapter?.notifyDataSetChanged()
                showErrorMsg()
            }
        })
        mViewModel.mOrderListError.observe(this, Observer {
            // On a failed load, any rows already shown stay on screen; showErrorMsg only stops the
            // refresh animation in that case.
            showErrorMsg()
        })
        viewModel.orderStatusSuccess.observe(this, Observer {
            // Reads mPaxOrderId, which getOrderStatus set just before the request.
            ARouter.getInstance().build("/App/SearchDriverActivity")
                .withInt("transfer_order", 1)
                .withString("paxOrderId", mPaxOrderId)
                .withString("transferOrderContext",transferOrderContext?.let { GsonUtils.toJson(it) })
                .navigation()
        })
        viewModel.orderStatusFail.observe(this, Observer {
            // Shows the dialog with the failure type and reason from the status result.
            TransferOrderResultDialog(it.type, it.reason,false).show(fragmentManager)
        })
        viewModel.userInfo_2.observe(this, Observer {
            // Saves the role code before refreshing, so rows that are drawn again can read the new
            // value.
            SharedPreferencesUtils.getInstance().put("roleCode", it.franchiseeRole)
            refreshAdapter()
        })
    }

    //展示空数据
    private fun showErrorMsg() {
        mViewBinding.srlLayout.finishRefresh()
        mViewBinding.srlLayout.finishLoadMoreWithNoMoreData()
        // Returns early when rows exist, so a failed or empty reload never hides a list that is
        // already showing.
        if (mOrderAdapter?.data != null) {
            if (mOrderAdapter?.data?.size!! > 0){
                return
            }
        }
        mViewBinding.ndLayout.showTip_noData(
            R.string.itinerary_no_data_msg,
            com.example.resources.R.mipmap.ic_plaza_no_order
        )
    }

    override fun onFragmentResume() {
        // Posts the sticky "check" event on every call, including the first one, which fetches
        // nothing.
        EventBus.getDefault().postSticky("check")
        if (isFirst) {
            isFirst = false
        } else {
            mViewModel.getItineraryOrderData()
        }
    }

    private fun getOrderStatus(paxOrderId: String) {
        // An empty id returns without a request and leaves the previous mPaxOrderId in place.
        if (TextUtils.isEmpty(paxOrderId))
            return
        mPaxOrderId = paxOrderId
        viewModel.getDrvOrderStatus(paxOrderId)
    }

    fun refreshAdapter() {
        // Only the wait-leave tab (type 2) redraws; other tabs ignore user-info updates.
        if (arguments?.getInt("type") == ITINERARY_TYPE_WAITE_LEAVE) {
            mOrderAdapter?.notifyDataSetChanged()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both this and onResume can request user info for the wait-leave tab, so the request may
        // be sent twice.
        if (isVisibleToUser && arguments?.getInt("type") == ITINERARY_TYPE_WAITE_LEAVE) {
            viewModel.getUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        if (arguments?.getInt("type") == ITINERARY_TYPE_WAITE_LEAVE) {
            viewModel.getUserInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so transfer events that arrive while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderNotHallEvent(event: TransferOrderNotHallEvent) {
        // Reloads the list directly, bypassing the isFirst check in onFragmentResume.
        mViewModel.getItineraryOrderData()
    }

    companion object {

        /**
         * Compared with the "type" argument; 2 enables the user-info reloads and redraws.
         */
        const val ITINERARY_TYPE_WAITE_LEAVE = 2
        const val ITINERARY_TYPE_UNDER_WAY = 1

        /**
         * The type is kept in the arguments because initView, refreshAdapter and the lifecycle
         * methods all read it from there.
         */
        fun newInstance(type: Int): PassengerOrderFragment {
            val args = Bundle()
            val fragment = PassengerOrderFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
