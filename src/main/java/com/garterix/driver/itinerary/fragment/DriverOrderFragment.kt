/*
 * Shows the driver's own orders as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen when an item is tapped. Refresh resets the page to 1 and load-more increments it;
 * both then call onFragmentResume, which asks the view model for that page. Results come back
 * through two LiveData observers that either replace the list (page 1) or append to it, and decide
 * whether more pages remain. Empty results and errors share one path, which on page 1 shows a
 * no-data tip.
 */
package com.garterix.driver.itinerary.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.event.onRefreshLoadMoreListener
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.driver.R
import com.garterix.driver.databinding.LayoutRecyclerBinding
import com.garterix.driver.dialog.adapter.DriverOrderAdapter
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.itinerary.model.ItineraryOrderModel
import com.garterix.driver.itinerary.vm.ItineraryOrderViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 司机单
 */
class DriverOrderFragment : BaseFragment<LayoutRecyclerBinding,ItineraryOrderViewModel>() {


    override fun getLayoutId(): Int {
        return R.layout.layout_recycler
    }

    override fun onCreateViewModel(): ItineraryOrderViewModel {
        return ItineraryOrderViewModel(ItineraryOrderModel())
    }

    override fun initVariableId(): Int {
        return 3
    }

    override fun initView() {
        mViewModel.type.set(0)
        initRefreshLayout()
        initRecyclerView()
    }

    private fun initRefreshLayout() {
        // Starts a refresh right away; the refresh handler turns load-more back on because
        // showErrorMsg turns it off when page 1 is empty.
        mViewBinding.srlLayout.autoRefresh()
        mViewBinding.srlLayout.onRefreshLoadMoreListener(onRefresh = {
            mViewBinding.srlLayout.setEnableLoadMore(true)
            mPageIndex = 1
            onFragmentResume()
        }, onLoadMore = {
            mPageIndex++
            onFragmentResume()
        })
    }

    private fun initRecyclerView() {
        // The adapter and layout manager are created only once, but the click listener is set on
        // every call.
        if (mOrderAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(mActivity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            mViewBinding.rvItinerary.layoutManager = linearLayoutManager
            mOrderAdapter = DriverOrderAdapter()
            mViewBinding.rvItinerary.adapter = mOrderAdapter
        }
        mOrderAdapter.let { adapter ->
            adapter?.setOnItemClickListener { adapter, view, position ->
                val bean = adapter?.data?.get(position) as OrderListBean
                ARouter.getInstance().build("/App/PeerOrderActivity")
                    .withSerializable("ARouter_bundle", bean)
                    .navigation()
            }
        }

    }


    override fun initViewObservable() {
        mViewModel.mOrderList.observe(this) {
            if (it.size > 0) {
                // On page 1 the old rows are cleared before the new ones are added below, so a
                // refresh replaces the list instead of appending to it.
                if (mPageIndex == 1) {
                    mOrderAdapter?.data?.clear()
                    mOrderAdapter?.notifyDataSetChanged()
                    mViewBinding.srlLayout.finishRefresh()
                    mViewBinding.ndLayout.visibility = View.GONE
                } else {
                    // A later page with fewer than 10 rows counts as the last one; e.g. page 3
                    // returning 7 rows ends load-more, while 10 rows leaves it open.
                    if (it.size < 10) {
                        mViewBinding.srlLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mViewBinding.srlLayout.finishLoadMore()
                    }
                }
                mOrderAdapter?.addData(it)
            } else {
                // An empty list is handled the same way as an error.
                showErrorMsg()
            }
        }
        mViewModel.mOrderListError.observe(this) {
            showErrorMsg()
        }
    }

    private fun showErrorMsg() {
        // On page 1 the list is emptied, the no-data tip is shown and load-more is disabled until
        // the next refresh; on later pages only load-more is closed.
        if (mPageIndex == 1) {
            mOrderAdapter?.data?.clear()
            mOrderAdapter?.notifyDataSetChanged()
            mViewBinding.ndLayout.showTip_noData(R.string.itinerary_no_data_msg,com.example.resources.R.mipmap.ic_plaza_no_order)
            mViewBinding.srlLayout.setEnableLoadMore(false)
            mViewBinding.srlLayout.finishRefresh()
        } else {
            mViewBinding.srlLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private var isFirst = true

    override fun onFragmentResume() {
        // Posts a sticky "check" event on every call, including the first.
        EventBus.getDefault().postSticky("check")
        // The first call only posts the event and skips the fetch; every later call loads page
        // mPageIndex.
        if (isFirst) {
            isFirst = false
        } else {
            mViewModel.getOrderData(mPageIndex)
        }
    }

    /**
     * The current page, counted from 1; refresh resets it and load-more increments it.
     */
    private var mPageIndex = 1
    private var mOrderAdapter: DriverOrderAdapter? = null

}
