/*
 * Paged search of transferable orders, filtered by keyword and departure date. Every new query
 * goes through search(), which goes back to page 1 and turns load-more on again; load-more raises
 * the page and repeats the same filters. The hallList observer uses mPageIndex to decide whether a
 * result replaces or extends the list, and it closes the refresh layout's indicators. The transfer
 * button of a row stores the order's two points in SPUtils and opens the map screen, and a
 * TransferOrderHallEvent reloads from page 1.
 */
package com.garterix.driver.me.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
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
import com.garterix.baselibrary.dialog.DateDialog
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityTransferOrderHallBinding
import com.garterix.driver.event.TransferOrderHallEvent
import com.garterix.driver.itinerary.vm.TransferOrderViewModel
import com.garterix.driver.me.adapter.TransferOrderHallAdapter
import com.garterix.driver.me.bean.TransferHallBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 转单大厅：按关键字和出发日期查询可转的订单，点“转单”进入订单的转单页面。
 */
@Route(path = "/App/TransferOrderHallActivity")
class TransferOrderHallActivity : BaseActivity<ActivityTransferOrderHallBinding>() {
    private val viewModel: TransferOrderViewModel by viewModels()
    /**
     * Created in initData, and nullable, so the listeners reach it with ?. calls.
     */
    private var adapter: TransferOrderHallAdapter? = null

    /**
     * Page number passed to the view model. Refresh resets it to 1, and load-more adds 1.
     */
    private var mPageIndex = 1
    /**
     * Empty means no date filter. The date dialog sets it to the picked day at 00:00:00.
     */
    private var departureTimeStart = ""

    override fun isHeader(): Boolean = false

    override fun isEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_transfer_order_hall

    override fun initData() {
        adapter = TransferOrderHallAdapter()
        mViewBinding.rvLayout.layoutManager = LinearLayoutManager(mActivity)
        mViewBinding.rvLayout.adapter = adapter
        // Whether a result replaces or is appended follows mPageIndex at the time of delivery, so
        // a page-1 result never piles onto old rows.
        viewModel.hallList.observe(this) { list ->
            if (mPageIndex == 1) {
                adapter?.setNewData(list)
            } else {
                adapter?.addData(list)
            }
            // A short page is the last one.
            if (list.size < PAGE_SIZE) {
                // With PAGE_SIZE 10, a page of 7 ends paging. A page of exactly 10 keeps load-more
                // on, even if the next page turns out empty.
                mViewBinding.srlLayout.finishLoadMoreWithNoMoreData()
            } else {
                mViewBinding.srlLayout.finishLoadMore()
            }
            // Both the refresh and the load-more indicators are closed on every result, whichever
            // one started the request.
            mViewBinding.srlLayout.finishRefresh()
            // Checks the adapter's total data, not this page, so an empty later page keeps the
            // earlier rows visible.
            mViewBinding.tvNoData.visibility = if (adapter?.data?.size == 0) View.VISIBLE else View.GONE
        }
        search()
    }

    override fun initListener() {
        mViewBinding.ivBack.setOnClickListener { finish() }
        mViewBinding.srlLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                search()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so the observer sees a value above 1 and
                // appends.
                mPageIndex++
                viewModel.searchTransferOrder(mPageIndex, queryText(), departureTimeStart)
            }
        })
        mViewBinding.tvQueryText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        // Picking a date rewrites the label and searches again from page 1.
        mViewBinding.tvDepartureDate.setOnClickListener {
            val dialog = DateDialog(-1)
            dialog.setOnDialogListener { date ->
                mViewBinding.tvDepartureDate.text = date
                departureTimeStart = "$date 00:00:00"
                search()
            }
            dialog.show(supportFragmentManager, "DateDialog")
        }
        // Only the transfer button of a row reacts; taps on its other child views are ignored.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_transfer_order) {
                toTransferOrder(adapter.data[position] as TransferHallBean)
            }
        }
    }

    private fun queryText(): String = mViewBinding.tvQueryText.text.toString().trim()

    private fun search() {
        mPageIndex = 1
        // The reset is needed because a short page from an earlier query would otherwise keep
        // load-more off for the new one.
        mViewBinding.srlLayout.resetNoMoreData()
        viewModel.searchTransferOrder(mPageIndex, queryText(), departureTimeStart)
    }

    /**
     * The order's two points go to the map screen as for the other order lists.
     */
    private fun toTransferOrder(bean: TransferHallBean) {
        // The detail address fills both text fields of AddressInfo, and X and Y go into LatLng as
        // latitude and longitude.
        val start = AddressInfo(
            bean.departureCityName, bean.startDetailAddress, bean.startDetailAddress,
            LatLng(bean.startLocationX, bean.startLocationY)
        )
        val end = AddressInfo(
            bean.destinationCityName, bean.endDetailAddress, bean.endDetailAddress,
            LatLng(bean.endLocationX, bean.endLocationY)
        )
        // Written under fixed keys before navigation, replacing any points stored earlier.
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(start))
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(end))
        ARouterUtils.toMapDraw(ItineraryType.TRANSFER_ORDER.type, bean.paxOrderId)
    }

    /**
     * A transfer from the hall was made: the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderHallEvent(event: TransferOrderHallEvent) {
        search()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
