/*
 * Each outer row hosts a nested RecyclerView, and one shared CreditScoreItemAdapter feeds all of
 * them. Binding a row replaces the shared adapter's data with that row's records, and
 * onRefreshList appends later pages to it. A scroll listener on the outer list and the isLoadMore
 * flag together gate page requests, and the caller clears the flag with setLoadMoreData(false)
 * when a load has finished.
 */
package com.garterix.driver.me.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.witget.NoDataTips
import com.garterix.driver.R
import com.garterix.driver.me.bean.CreditScoreBean
import com.garterix.driver.me.bean.CreditScoreRecordBean

/**
 * 信用分记录：一行是一个 CreditScoreBean，行内的列表列出它的记录（没有记录时显示无数据提示）。
 * 外层列表滑到底部停下时通知 [onItemScrollListener] 加载下一页，加载结束前（[setLoadMoreData] false）不再通知。
 */
class CreditScoreAdapter : BaseQuickAdapter<CreditScoreBean, BaseViewHolder>(R.layout.layout_credit_score_list) {

    interface OnItemScrollListener {
        fun onScrollStateChanged()
    }

    var onItemScrollListener: OnItemScrollListener? = null

    private var isLoadMore = false
    /**
     * Shared by every row; a row's inner list receives it only the first time that list is bound.
     */
    private val itemAdapter = CreditScoreItemAdapter()

    override fun convert(helper: BaseViewHolder?, item: CreditScoreBean?) {
        if (helper == null || item == null) return
        val list = helper.getView<RecyclerView>(R.id.rv_score_list)
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(mContext)
            // Nested scrolling is off so that the inner list does not scroll by itself inside the
            // outer list.
            list.isNestedScrollingEnabled = false
            list.adapter = itemAdapter
        }
        // The copy is typed to the adapter's nullable element type, and the shared adapter's
        // previous records are dropped.
        itemAdapter.setNewData(item.data.toMutableList<CreditScoreRecordBean?>())
        val noData = helper.getView<NoDataTips>(R.id.no_data_layout)
        if (item.data.isEmpty()) {
            noData.showTip_noRecord()
        } else {
            noData.hide()
        }
    }

    /** 把下一页的记录接到列表后面。 */
    fun onRefreshList(records: List<CreditScoreRecordBean>) {
        itemAdapter.addData(records)
    }

    fun setLoadMoreData(loading: Boolean) {
        isLoadMore = loading
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // All four must hold: scrolling has stopped, no load is running, the list cannot
                // scroll further down (direction 1), and there is at least one row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadMore
                    && !recyclerView.canScrollVertically(1) && data.isNotEmpty()
                ) {
                    // Set before notifying, so a second idle event cannot request the same page
                    // again.
                    isLoadMore = true
                    onItemScrollListener?.onScrollStateChanged()
                }
            }
        })
    }
}
