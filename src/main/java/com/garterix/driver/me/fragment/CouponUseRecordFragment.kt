/*
 * Shows a paged, grouped list of coupon use records, with the same refresh, load-more and
 * expand/collapse flow as the coupon list but through CouponViewModel's use-record LiveData. Each
 * page is appended to recordItems, regrouped by groupKey in first-seen order, and rendered through
 * CouponUseRecordAdapter. Unlike the coupon list, group defaults are added to expandedGroupKeys
 * again on every page. couponType is sent to the view model as couponType + 2 and passed to detail
 * navigation as the use-record type.
 */
package com.garterix.driver.me.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.garterix.baselibrary.event.onLoadMoreListener
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.FragCouponUseRecordListBinding
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.activity.CouponDetailActivity
import com.garterix.driver.me.adapter.CouponUseRecordAdapter
import com.garterix.driver.me.adapter.CouponUseRecordData
import com.garterix.driver.me.adapter.CouponUseRecordListItem
import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.vm.CouponViewModel

/**
 * Falls back from couponType to couponTypeTitle and then to the literal other_coupon when each is
 * blank, so records lacking both share one group. CouponListFragment also groups by this key.
 */
internal fun CouponGroupedRecord.groupKey(): String =
    couponType.ifBlank { couponTypeTitle.ifBlank { "other_coupon" } }

class CouponUseRecordFragment : BaseFragment<FragCouponUseRecordListBinding, CouponViewModel>() {

    /**
     * Changes only when arguments exist; a bundle without the key sets it to getInt's default of
     * 0.
     */
    private var couponType: Int = 1

    private var couponListAdapter: CouponUseRecordAdapter? = null

    private var pageIndex: Int = 1

    /**
     * Every record loaded so far across pages; regrouped as a whole after each page.
     */
    private val recordItems = ArrayList<CouponGroupedRecord>()

    /**
     * Keys of groups shown in full; all other groups show DEFAULT_GROUP_VISIBLE_COUNT records.
     */
    private val expandedGroupKeys = linkedSetOf<String>()

    /**
     * Last grouped result, so a toggle can rebuild rows without a request.
     */
    private var currentCouponGroups = emptyList<CouponRecordTypeGroup>()

    private var groupedPageCount = 1

    override fun initVariableId(): Int = 3

    override fun getLayoutId(): Int = R.layout.frag_coupon_use_record_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            couponType = it.getInt(KEY_TYPE)
        }
    }

    override fun onCreateViewModel(): CouponViewModel = CouponViewModel()

    override fun initView() {
        // The adapter receives couponType at creation, so it must be read in onCreate before
        // initView runs.
        couponListAdapter = CouponUseRecordAdapter(couponType)
        mViewBinding.rvCoupon.adapter = couponListAdapter
        // Passes couponType as the use-record type; GroupAction rows map to null and do nothing.
        couponListAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.data.getOrNull(position) as? CouponUseRecordListItem)
                ?.let { it.toCouponDetailNavigationOrNull(couponType) }
                ?.let { CouponDetailActivity.start(it.detail, it.fromUseRecord, it.useRecordType) }
        }
        couponListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (val item = adapter.data.getOrNull(position) as? CouponUseRecordListItem) {
                is CouponUseRecordListItem.Record -> {
                    when (view.id) {
                        R.id.tv_rule -> onCouponRuleClick(item.data)
                        R.id.tv_action -> onCouponActionClick(item.data.toLegacyCouponItem())
                    }
                }

                is CouponUseRecordListItem.GroupAction -> toggleCouponGroup(item.groupKey)

                null -> Unit
            }
        }
        initRefreshLayout()
    }

    override fun initViewObservable() {
        // Both observers rely on pageIndex still matching the request that produced the result.
        mViewModel.couponGroupedUseRecordLiveData.observe(this) {
            handleCouponGroupedRecordSuccess(it)
        }
        mViewModel.couponGroupedUseRecordErrorLiveData.observe(this) { error ->
            handleCouponRecordError(error.code, error.msg)
        }
    }

    /**
     * Loads only while the adapter is empty, so returning here keeps loaded pages and expansion
     * state.
     */
    override fun onFragmentResume() {
        if (couponListAdapter?.data.isNullOrEmpty()) {
            refreshCoupons()
        }
    }

    private fun initRefreshLayout() {
        mViewBinding.refreshLayout.onRefreshListener {
            refreshCoupons()
        }
        mViewBinding.refreshLayout.onLoadMoreListener {
            loadMoreCoupons()
        }
    }

    /**
     * Clears records and expansion so page 1's groups get their default expansion again.
     * currentCouponGroups is replaced only when the page arrives.
     */
    private fun refreshCoupons() {
        pageIndex = 1
        recordItems.clear()
        expandedGroupKeys.clear()
        mViewBinding.refreshLayout.setEnableLoadMore(true)
        requestCouponRecord()
    }

    private fun loadMoreCoupons() {
        // The increment happens before the request; handleCouponRecordError undoes it if this page
        // fails.
        pageIndex++
        requestCouponRecord()
    }

    private fun requestCouponRecord() {
        // For example, couponType 1 is sent as viewType 3.
        mViewModel.getGroupedCouponUseRecordPage(
            pageIndex = pageIndex,
            viewType = couponType + 2,
        )
    }

    private fun handleCouponGroupedRecordSuccess(pageData: PageListBean<List<CouponGroupedRecord>>?) {
        // A null page returns early without finishing the refresh or load-more indicator.
        if (pageData == null) return

        // Page 1 replaces the records and later pages append before everything is regrouped.
        if (pageIndex == 1) {
            recordItems.clear()
        }
        recordItems.addAll(pageData.records)
        groupedPageCount = pageData.pages

        handleCouponRecordGroupSuccess(groupCouponRecordList(recordItems))
    }

    // 分组后，同组内仍保留接口原始顺序，不重排。
    private fun groupCouponRecordList(records: List<CouponGroupedRecord>): List<CouponRecordTypeGroup> {
        // A linked map keeps groups in the order their first record arrived.
        val grouped = linkedMapOf<String, MutableList<CouponGroupedRecord>>()
        records.forEach { record ->
            grouped.getOrPut(record.groupKey()) { mutableListOf() }.add(record)
        }

        return grouped.map { (groupKey, groupRecords) ->
            val displayItems = groupRecords.flatMap { it.toDisplayItems() }
            CouponRecordTypeGroup(
                key = groupKey,
                coupons = displayItems,
                totalCount = groupRecords.sumOf { it.count }.toInt(),
                expandedByDefault = groupRecords.any { !it.collapsedByDefault },
            )
        }
    }

    /**
     * Chooses the same way as the coupon list: unblock cards first, then transfer batches,
     * otherwise one summary. Here each unblock card also carries its record.
     */
    private fun CouponGroupedRecord.toDisplayItems(): List<CouponUseRecordData> = when {
        unblockCards.isNotEmpty() -> unblockCards.map { CouponUseRecordData.UnblockCard(it, this) }
        transferCardBatches.isNotEmpty() -> transferCardBatches.map {
            CouponUseRecordData.TransferBatch(it, this)
        }
        else -> listOf(CouponUseRecordData.Summary(this))
    }

    private fun handleCouponRecordGroupSuccess(groups: List<CouponRecordTypeGroup>) {
        currentCouponGroups = groups
        // Runs on every page, so a default-expanded group the user collapsed expands again when
        // the next page loads. Default-collapsed groups keep the user's choice.
        expandedGroupKeys += groups.filter { it.expandedByDefault }.map { it.key }

        couponListAdapter?.setNewData(groups.toCouponUseRecordListItems())
        mViewBinding.refreshLayout.finishRefresh()
        // With pages = 2, loading page 2 turns load-more off; pages = 0 also turns it off, since
        // pageIndex is at least 1.
        if (pageIndex >= groupedPageCount) {
            mViewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            mViewBinding.refreshLayout.setEnableLoadMore(false)
        } else {
            mViewBinding.refreshLayout.finishLoadMore()
            mViewBinding.refreshLayout.setEnableLoadMore(true)
        }
        updateEmptyView()
    }

    /**
     * With DEFAULT_GROUP_VISIBLE_COUNT = 1 and MIN_GROUP_ACTION_COUNT = 2, a collapsed group of 2
     * yields one flagged Record and a GroupAction. A group of 1 yields one unflagged Record and no
     * action row.
     */
    private fun List<CouponRecordTypeGroup>.toCouponUseRecordListItems(): List<CouponUseRecordListItem> {
        return flatMap { group ->
            val expanded = group.key in expandedGroupKeys
            val displayCoupons = if (expanded) group.coupons else group.coupons.take(DEFAULT_GROUP_VISIBLE_COUNT)
            val showActionItem = group.coupons.size >= MIN_GROUP_ACTION_COUNT

            displayCoupons.mapIndexed { couponIndex, couponData ->
                CouponUseRecordListItem.Record(
                    data = couponData,
                    attachGroupAction = showActionItem && couponIndex == displayCoupons.lastIndex,
                )
            } + if (showActionItem) {
                listOf(
                    CouponUseRecordListItem.GroupAction(
                        groupKey = group.key,
                        totalCount = group.totalCount,
                        expanded = expanded,
                    )
                )
            } else {
                emptyList()
            }
        }
    }

    /**
     * add returns false for a key already present, so this flips the group. Only the adapter rows
     * are rebuilt; the refresh layout and empty view are left as they are.
     */
    private fun toggleCouponGroup(groupKey: String) {
        if (!expandedGroupKeys.add(groupKey)) {
            expandedGroupKeys.remove(groupKey)
        }
        couponListAdapter?.setNewData(currentCouponGroups.toCouponUseRecordListItems())
    }

    /**
     * A page-1 failure empties the list and also turns load-more off; only a refresh turns it back
     * on.
     */
    private fun handleCouponRecordError(code: Int, msg: String?) {
        if (pageIndex == 1) {
            couponListAdapter?.setNewData(arrayListOf())
            mViewBinding.refreshLayout.finishRefresh()
            mViewBinding.refreshLayout.setEnableLoadMore(false)
            when (code) {
                // no network connection
                100001 -> mViewBinding.ndLayout.showTip_noConnect()
                // server unavailable
                100002 -> mViewBinding.ndLayout.showTip_noServer()
                else -> {
                    if (!msg.isNullOrBlank()) {
                        ToastUtils.show(msg)
                    }
                    updateEmptyView()
                }
            }
        } else {
            // Undoes loadMoreCoupons' increment so the next load-more retries the same page; rows
            // already shown stay.
            pageIndex--
            mViewBinding.refreshLayout.finishLoadMore()
            if (!msg.isNullOrBlank()) {
                ToastUtils.show(msg)
            }
        }
    }

    /**
     * Reads the adapter's current data, so it has to run after setNewData.
     */
    private fun updateEmptyView() {
        if (couponListAdapter?.data.isNullOrEmpty()) {
            mViewBinding.ndLayout.setImage(R.mipmap.img_coupon_empty)
            mViewBinding.ndLayout.setText(getString(R.string.coupon_use_record_empty_tip))
            mViewBinding.ndLayout.setVisibility(View.VISIBLE)
        } else {
            mViewBinding.ndLayout.setVisibility(View.GONE)
        }
    }

    private fun onCouponRuleClick(data: CouponUseRecordData) {
        // Passes couponType as the use-record type, matching the whole-card click.
        val navigation = data.toCouponDetailNavigation(couponType)
        CouponDetailActivity.start(
            detail = navigation.detail,
            fromUseRecord = navigation.fromUseRecord,
            useRecordType = navigation.useRecordType,
        )
    }

    /**
     * Only UnblockCard sets an id and a count of 1. TransferBatch takes its count from
     * usedTotalQuantity and its status from the record. Summary converts the record's count to
     * Int.
     */
    private fun CouponUseRecordData.toLegacyCouponItem(): CouponItem {
        return when (this) {
            is CouponUseRecordData.UnblockCard -> CouponItem(
                id = data.id,
                couponTypeTitle = typeTitle,
                couponText = title(couponType),
                lifeSpan = lifeSpan,
                validPeriod = data.validPeriod,
                grantTime = data.grantTime,
                useRule = data.useRule,
                couponNumber = data.couponNumber,
                status = data.status,
                count = 1,
            )

            is CouponUseRecordData.TransferBatch -> CouponItem(
                couponTypeTitle = typeTitle,
                couponText = title(couponType),
                lifeSpan = lifeSpan,
                validPeriod = data.validPeriod,
                grantTime = data.grantTime,
                useRule = data.useRule,
                status = record.status,
                count = data.usedTotalQuantity,
            )

            is CouponUseRecordData.Summary -> CouponItem(
                couponTypeTitle = typeTitle,
                couponText = title(couponType),
                lifeSpan = lifeSpan,
                validPeriod = data.validPeriod,
                grantTime = data.grantTime,
                useRule = data.useRule,
                status = data.status,
                count = data.count.toInt(),
            )
        }
    }

    private fun onCouponActionClick(item: CouponItem) {
    }

    /**
     * coupons holds display entries, and totalCount is the sum of record counts.
     */
    private data class CouponRecordTypeGroup(
        val key: String,
        val coupons: List<CouponUseRecordData>,
        val totalCount: Int,
        val expandedByDefault: Boolean,
    )

    companion object {
        private const val KEY_TYPE = "coupon_type"
        private const val DEFAULT_GROUP_VISIBLE_COUNT = 1
        /**
         * A group needs at least this many entries to get a GroupAction row.
         */
        private const val MIN_GROUP_ACTION_COUNT = 2

        /**
         * The type goes into the fragment arguments, so onCreate reads it back after the fragment
         * is recreated.
         */
        fun newInstance(type: Int): CouponUseRecordFragment {
            return CouponUseRecordFragment().apply {
                arguments = bundleOf(KEY_TYPE to type)
            }
        }
    }
}
