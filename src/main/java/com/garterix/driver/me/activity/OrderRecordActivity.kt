/*
 * Shows the driver's passenger order records as a paged list with pull-to-refresh and load-more.
 * initData sets up the title, the refresh layout and the list, shows the loading spinner and asks
 * for page 1. Every fetch goes through getOrderListData with mPageIndex and a page size of 10. Its
 * success callback either replaces or appends rows and switches the empty-state layout. Tapping a
 * row saves the trip's start and end addresses as JSON in SPUtils and then routes to the map
 * screen with the order id.
 */
package com.garterix.driver.me.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.utils.launchUILogin
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityOrderRecordBinding
import com.garterix.driver.itinerary.bean.PassengerOrderInfoBean
import com.garterix.driver.me.adapter.OrderRecordAdapter
import com.garterix.driver.utils.getOrderRecordData

@Route(path = "/App/OrderRecordActivity")
class OrderRecordActivity : BaseActivity<ActivityOrderRecordBinding>() {
    private var mOrderRecordAdapter: OrderRecordAdapter? = null
    /**
     * One-based page number shared by the refresh listeners and the result callback; the callback
     * treats 1 as "replace the list" and any other value as "append".
     */
    private var mPageIndex = 1

    override fun getLayoutId(): Int = R.layout.activity_order_record

    override fun initListener() {

    }

    override fun initData() {
        initTitleBar()
        initRefreshLayout()
        initRecyclerView()
        showLoading()
        getOrderListData()
    }

    private fun initTitleBar() {
        mTitleBar.setTitle(getText(R.string.order_record))
    }

    private fun initRefreshLayout() {
        mViewBinding.srlOrderRecord.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = 1
                getOrderListData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The index is advanced before the request, so the callback sees a value above 1
                // and appends instead of clearing.
                mPageIndex++
                getOrderListData()
            }
        })
    }

    private fun initRecyclerView() {
        // Guards against creating a second adapter, but the click listener below is set again on
        // every call.
        if (mOrderRecordAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(mActivity)
            mViewBinding.rvOrderRecord.layoutManager = linearLayoutManager

            mOrderRecordAdapter = OrderRecordAdapter()
            mViewBinding.rvOrderRecord.adapter = mOrderRecordAdapter
        }

        mOrderRecordAdapter?.setOnItemClickListener { adapter, view, position ->
            val orderItem = adapter.data[position] as PassengerOrderInfoBean
            // The first LatLng argument, the latitude, comes from startLocationX and the second,
            // the longitude, from startLocationY; the end address follows the same order.
            val startAddress = AddressInfo(orderItem.startCityName,
                orderItem.startDetailAddress, orderItem.startAddress,
                LatLng(orderItem.startLocationX.toDouble(), orderItem.startLocationY.toDouble()))
            val endAddress = AddressInfo(orderItem.endCityName,
                orderItem.endDetailAddress, orderItem.endAddress,
                LatLng(orderItem.endLocationX.toDouble(), orderItem.endLocationY.toDouble()))
            // The addresses are stored under these keys before navigating; the route itself
            // carries only the itinerary type, the order id (or "" when null) and true.
            SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startAddress))
            SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(endAddress))
            ARouterUtils.toMapDraw(ItineraryType.ITINERARY_DETAILS.type,
                orderItem.paxOrderId ?: "", true)
        }
    }

    private fun getOrderListData() {
        launchUILogin({
            // Page size 10; the orderList.size < 10 check below relies on this same number.
            getOrderRecordData(mPageIndex, 10)
        }, { orderList ->
            if (orderList.size > 0){
                mOrderRecordAdapter?.let {
                    // The empty-state layout is hidden only when the list was empty before this
                    // non-empty result, for example after a no-record or error tip.
                    if (it.data.size == 0){
                        mViewBinding.ndLayout.visibility = View.GONE
                    }
                }
                // A new first page turns load-more back on, since the error path turns it off, and
                // clears old rows before adding the new ones.
                if (mPageIndex == 1) {
                    mViewBinding.srlOrderRecord.setEnableLoadMore(true)
                    mOrderRecordAdapter?.data?.clear()
                    mOrderRecordAdapter?.notifyDataSetChanged()
                }
                mOrderRecordAdapter?.addData(orderList)
                // A short page, e.g. 7 rows against a size of 10, means no later page exists, so
                // the footer switches to "no more data".
                if (orderList.size < 10){
                    mViewBinding.srlOrderRecord.finishLoadMoreWithNoMoreData()
                }
            } else{
                // An empty first page clears the list and shows the no-record tip; an empty later
                // page leaves the existing rows unchanged.
                if (mPageIndex == 1){
                    mOrderRecordAdapter?.data?.clear()
                    mOrderRecordAdapter?.notifyDataSetChanged()
                    mViewBinding.ndLayout.showTip_noRecord()
                }
            }
            // Both finish calls run whichever gesture started the request; hideLoading ends the
            // spinner shown in initData.
            mViewBinding.srlOrderRecord.finishRefresh()
            mViewBinding.srlOrderRecord.finishLoadMore()
            hideLoading()
        }, {code, msg ->
            mOrderRecordAdapter?.let {
                // The error tip replaces the list only when no rows are shown; otherwise the rows
                // already loaded stay visible.
                if (it.data.size == 0) {
                    // 100001: network error
                    if (code == 100001) {
                        mViewBinding.ndLayout.showTip_loadError()
                    } else {
                        mViewBinding.ndLayout.showTip_noData(code, true)
                    }
                }
            }
            mViewBinding.srlOrderRecord.finishRefresh()
            mViewBinding.srlOrderRecord.finishLoadMore()
            // After any error, load-more stays off until a non-empty first page turns it back on.
            mViewBinding.srlOrderRecord.setEnableLoadMore(false)
            hideLoading()
        })
    }
}
