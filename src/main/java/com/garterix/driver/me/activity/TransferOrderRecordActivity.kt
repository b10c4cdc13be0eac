/*
 * Shows the driver's transfer order records as a paged list, with data loaded through
 * TransferOrderViewModel. The refresh and load-more listeners update mPageIndex and call
 * getTransferOrderRecordList. Results come back through the recordList LiveData observer, which
 * replaces or appends rows and stops both refresh animations. An adapter data observer shows the
 * no-data text whenever the adapter reports a full data-set change with zero rows.
 */
package com.garterix.driver.me.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityTransferOrderRecordBinding
import com.garterix.driver.itinerary.vm.TransferOrderViewModel
import com.garterix.driver.me.adapter.TransferOrderRecordAdapter

@Route(path = "/App/TransferOrderRecordActivity")
class TransferOrderRecordActivity : BaseActivity<ActivityTransferOrderRecordBinding>() {
    private var adapter: TransferOrderRecordAdapter? = null
    private val viewModel: TransferOrderViewModel by viewModels()
    /**
     * Read by the recordList observer to choose between replacing and appending, so it must be set
     * before each request.
     */
    private var mPageIndex = 1

    /**
     * The layout supplies its own back button (ivBack), wired up in initListener.
     */
    override fun isHeader(): Boolean? = false

    override fun getLayoutId(): Int = R.layout.activity_transfer_order_record

    override fun initListener() {
        mViewBinding.ivBack.setOnClickListener { finish() }
        // AdapterDataObserver.onChanged fires only on full data-set change notifications, not on
        // item-range inserts.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                mViewBinding.tvNoData.visibility = if (adapter?.data?.size == 0) View.VISIBLE else View.GONE
            }
        })
        // Observed with the activity as lifecycle owner, so the list updates only while the
        // activity is active.
        viewModel.recordList.observe(this){ list ->
            if (mPageIndex == 1) {
                // setNewData discards the rows of earlier pages, so a refresh starts the list over
                // from page 1.
                adapter?.setNewData(list)
            } else {
                adapter?.addData(list)
            }
            mViewBinding.srlRecordList.finishRefresh()
            mViewBinding.srlRecordList.finishLoadMore()
        }
    }

    override fun initData() {
        initRecyclerView()
        initRefreshLayout()
        viewModel.getTransferOrderRecordList(mPageIndex)
    }

    private fun initRecyclerView() {
        if (adapter == null) {
            val linearLayoutManager = LinearLayoutManager(mActivity)
            mViewBinding.rvRecordList.layoutManager = linearLayoutManager

            adapter = TransferOrderRecordAdapter()
            mViewBinding.rvRecordList.adapter = adapter
        }
    }

    private fun initRefreshLayout() {
        mViewBinding.srlRecordList.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageIndex = 1
                viewModel.getTransferOrderRecordList(mPageIndex)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The index is incremented first so the observer sees a page above 1 and appends.
                mPageIndex++
                viewModel.getTransferOrderRecordList(mPageIndex)
            }

        })
    }
}
