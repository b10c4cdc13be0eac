/*
 * Shows a paged coupon list grouped by coupon type, where a group with more than one entry is cut
 * to one entry plus an expand/collapse row. Refresh or load-more sets pageIndex and asks
 * CouponViewModel for that page. The observed page is appended to groupedRecords, all records are
 * regrouped, and the result is rendered through CouponListAdapter. expandedGroupKeys persists
 * across pages and is cleared only on refresh. Action buttons either start a usage check, which
 * leads to a confirm dialog and then a use call, or post an itinerary event and close the
 * activity.
 */
package com.garterix.driver.me.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.example.common.annotation.EventBusRegister
import com.garterix.baselibrary.event.onLoadMoreListener
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.databinding.FragCouponListBinding
import com.garterix.driver.dialog.TransferOrderResultDialog
import com.garterix.driver.dialog.UseUnsealCouponDialog
import com.garterix.driver.event.CouponItineraryEvent
import com.garterix.driver.event.CouponRefreshEvent
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.itinerary.bean.BusinessError
import com.garterix.driver.me.activity.CouponDetailActivity
import com.garterix.driver.me.activity.CouponTransferActivity
import com.garterix.driver.me.adapter.CouponListAdapter
import com.garterix.driver.me.adapter.CouponListData
import com.garterix.driver.me.adapter.CouponListItem
import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.vm.CouponViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * True for two or more coupons; 0 and 1 give false.
 */
fun shouldShowCouponGroupAction(couponCount: Int): Boolean = couponCount >= 2

@EventBusRegister
class CouponListFragment : BaseFragment<FragCouponListBinding, CouponViewModel>() {

    companion object {
        private const val KEY_TYPE = "coupon_type"
        /**
         * Entries a collapsed group shows; a group with more entries than this gets a GroupAction
         * row.
         */
        private const val DEFAULT_GROUP_VISIBLE_COUNT = 1

        /**
         * The type goes into the fragment arguments, so it is read back in onCreate after the
         * fragment is recreated.
         */
        fun newInstance(type: Int): CouponListFragment {
            return CouponListFragment().apply {
                arguments = bundleOf(KEY_TYPE to type)
            }
        }
    }

    private var couponListAdapter: CouponListAdapter? = null
    /**
     * The fallback of 1 applies only when arguments is null; a bundle without the key makes getInt
     * return 0.
     */
    private var couponType = 1
    /**
     * 1-based page of the latest request. loadMoreCoupons raises it before the response arrives,
     * so the handlers treat 1 as a refresh and undo the increment when a later page fails.
     */
    private var pageIndex = 1
    /**
     * Keys of groups shown in full; every other group shows only DEFAULT_GROUP_VISIBLE_COUNT
     * entries.
     */
    private val expandedGroupKeys = linkedSetOf<String>()
    /**
     * Last grouped result. It lets a toggle re-render without a request and lets a new page tell
     * which group keys are new.
     */
    private var currentCouponGroups: List<CouponTypeGroup> = emptyList()
    /**
     * Every record loaded so far. It is regrouped as a whole after each page, so a type split
     * across two pages merges into one group.
     */
    private val groupedRecords = arrayListOf<CouponGroupedRecord>()
    /**
     * Total page count from the latest page; renderCouponGroups compares pageIndex against it.
     */
    private var groupedPageCount = 1

    override fun getLayoutId(): Int = R.layout.frag_coupon_list

    override fun initVariableId(): Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        couponType = arguments?.getInt(KEY_TYPE) ?: 1
    }

    override fun onCreateViewModel() = CouponViewModel()

    override fun initView() {
        couponListAdapter = CouponListAdapter()
        mViewBinding.rvCoupon.adapter = couponListAdapter
        // A whole-card click opens the detail screen for coupon rows; GroupAction rows map to null
        // and do nothing.
        couponListAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.data.getOrNull(position) as? CouponListItem)
                ?.toCouponDetailNavigationOrNull()
                ?.also { navigation ->
                    CouponDetailActivity.start(
                        navigation.detail,
                        navigation.fromUseRecord
                    )
                }
        }
        couponListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (val item = adapter.data.getOrNull(position)) {
                is CouponListItem.Coupon -> {
                    when (view.id) {
                        R.id.tv_rule -> onCouponRuleClick(item.data)
                        R.id.tv_transfer -> {
                            when (val listData = item.data) {
                                is CouponListData.TransferBatch -> {
                                    CouponTransferActivity.start(listData.data)
                                }
                                else -> Unit
                            }
                        }

                        R.id.tv_action -> {
                            when (val listData = item.data) {
                                is CouponListData.UnblockCard -> {
                                    // This only starts the check. The result arrives on
                                    // couponUseCheckLiveData, which opens either the confirm
                                    // dialog or the reminder dialog.
                                    mViewModel.couponUsageCheck(listData.data.id)
                                }

                                is CouponListData.TransferBatch -> {
                                    LogUtil.d(
                                        "CouponListFragment",
                                        "open itinerary with batchId=${listData.data.batchId}"
                                    )
                                    // Posts the batch id as a string to event subscribers and then
                                    // finishes the host activity, so this screen closes.
                                    EventBus.getDefault().post(
                                        CouponItineraryEvent(
                                            1,
                                            TransferOrderContext(listData.data.batchId.toString())
                                        )
                                    )
                                    activity?.finish()
                                }

                                is CouponListData.GroupSummary -> {
                                }
                            }
                        }
                    }
                }

                is CouponListItem.GroupAction -> {
                    // Expands or collapses locally without a new request.
                    toggleCouponGroup(item.groupKey)
                }

                null -> Unit
            }
        }

        initRefreshLayout()
    }

    override fun initViewObservable() {
        // Both list observers feed the same paging state, so they rely on pageIndex still matching
        // the request that produced the result.
        mViewModel.couponGroupedListLiveData.observe(this) {
            handleCouponListSuccess(it)
        }
        mViewModel.couponGroupedListErrorLiveData.observe(this) {
            handleCouponListError(it.code, it.msg)
        }
        mViewModel.couponUseCheckLiveData.observe(this) {
            // A passing check opens the confirm dialog. A failing one shows the server's reason
            // with the coupon reminder code.
            if (it.result) {
                onCouponActionClick(it)
            } else {
                showCouponReminderDialog(BusinessError.COUPON_REMINDER.code, it.reason)
            }
        }
        // After a coupon is used, shows the response text and reloads from page 1, which also
        // returns every group to its default expansion.
        mViewModel.couponUseLiveData.observe(this) {
            ToastUtils.show(it.msgRespDesc.orEmpty())
            refreshCoupons()
        }
    }

    override fun onFragmentResume() {
        // Loads only while the adapter is empty, so returning to this fragment keeps the loaded
        // pages and the user's expansion choices.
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
     * Resets all paging and grouping state before the request. Clearing currentCouponGroups makes
     * every group on the new page 1 count as unseen, so its default expansion is applied again.
     */
    private fun refreshCoupons() {
        pageIndex = 1
        groupedRecords.clear()
        currentCouponGroups = emptyList()
        expandedGroupKeys.clear()
        mViewBinding.refreshLayout.setEnableLoadMore(true)
        requestCouponList()
    }

    private fun loadMoreCoupons() {
        // The increment happens before the request; handleCouponListError undoes it if this page
        // fails.
        pageIndex++
        requestCouponList()
    }

    private fun requestCouponList() {
        mViewModel.getGroupedCouponListPage(pageIndex, couponType)
    }

    private fun handleCouponListSuccess(pageData: PageListBean<List<CouponGroupedRecord>>?) {
        // A null page returns early without finishing the refresh or load-more indicator.
        if (pageData == null) return
        // Page 1 replaces the records and later pages append. For example, 10 records on page 1
        // followed by 5 on page 2 gives 15 records, all regrouped together.
        if (pageIndex == 1) {
            groupedRecords.clear()
        }
        groupedRecords.addAll(pageData.records)
        groupedPageCount = pageData.pages
        handleCouponGroupListSuccess(groupCouponList(groupedRecords))
    }

    private fun handleCouponGroupListSuccess(groups: List<CouponTypeGroup>) {
        // Taken before currentCouponGroups is replaced, so it holds the keys from the previous
        // render.
        val knownKeys = currentCouponGroups.map { it.key }.toSet()
        currentCouponGroups = groups
        // Keys are only added here for groups not seen on earlier pages, so the user's expand or
        // collapse choice stays when later pages arrive. Groups flagged collapsedByDefault start
        // collapsed.
        expandedGroupKeys.addAll(
            groups
                .filterNot { it.collapsedByDefault || it.key in knownKeys }
                .map { it.key }
        )
        renderCouponGroups()
    }

    private fun renderCouponGroups() {
        // Built from expandedGroupKeys, so any key change must come before this call.
        val listItems = currentCouponGroups.toCouponListItems()
        couponListAdapter?.setNewData(listItems)
        mViewBinding.refreshLayout.finishRefresh()
        // With pages = 3, loading page 3 gives 3 >= 3 and load-more is turned off. A result with
        // pages = 0 also turns it off, because pageIndex is at least 1.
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
     * A page-1 failure empties the list. Code 100001 shows ndLayout's no-connect tip, 100002 shows
     * its no-server tip, and any other code shows a non-blank message as a toast plus the empty
     * state.
     */
    private fun handleCouponListError(code: Int, msg: String?) {
        if (pageIndex == 1) {
            couponListAdapter?.setNewData(arrayListOf())
            mViewBinding.refreshLayout.finishRefresh()
            when (code) {
                100001 -> {
                    mViewBinding.ndLayout.showTip_noConnect()
                }

                100002 -> {
                    mViewBinding.ndLayout.showTip_noServer()
                }

                else -> {
                    if (!msg.isNullOrBlank()) {
                        ToastUtils.show(msg)
                    }
                    updateEmptyView()
                }
            }
        } else {
            // Undoes loadMoreCoupons' increment so the next load-more asks for the same page
            // again; the rows already shown stay.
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
        val adapterData = couponListAdapter?.data
        if (adapterData.isNullOrEmpty()) {
            mViewBinding.ndLayout.setImage(R.mipmap.img_coupon_empty)
            mViewBinding.ndLayout.setText(getString(R.string.coupon_empty_tip))
            mViewBinding.ndLayout.visibility = View.VISIBLE
        } else {
            mViewBinding.ndLayout.visibility = View.GONE
        }
    }

    // Groups records by their key and flattens each record into its list entries.
    private fun groupCouponList(list: List<CouponGroupedRecord>): List<CouponTypeGroup> {
        // groupBy keeps keys in first-seen order, so groups appear in the order their first record
        // arrived.
        return list
            .groupBy { it.groupKey() }
            .map { (typeTitle, coupons) ->
                CouponTypeGroup(
                    key = typeTitle,
                    coupons = coupons.flatMap { item ->
                        when {
                            // A record with unblock cards yields one entry per card. Otherwise it
                            // yields one entry per transfer batch, each also carrying the record.
                            // A record with neither yields one summary entry. If a record has both
                            // lists, only its unblock cards are used.
                            item.unblockCards.isNotEmpty() -> {
                                item.unblockCards.map { CouponListData.UnblockCard(it) }
                            }

                            item.transferCardBatches.isNotEmpty() -> {
                                item.transferCardBatches.map { CouponListData.TransferBatch(it, item) }
                            }

                            else -> {
                                listOf(CouponListData.GroupSummary(item))
                            }
                        }
                    },
                    totalCount = coupons.sumOf { it.count }.toInt(),
                    collapsedByDefault = coupons.any { it.collapsedByDefault }
                )
            }
    }

    /**
     * With DEFAULT_GROUP_VISIBLE_COUNT = 1, a collapsed group of 3 entries yields one flagged
     * Coupon and a GroupAction. Expanded, it yields 3 Coupons with only the last flagged, then the
     * GroupAction. A group of 1 entry yields one unflagged Coupon.
     */
    private fun List<CouponTypeGroup>.toCouponListItems(): List<CouponListItem> {
        val items = arrayListOf<CouponListItem>()
        forEach { group ->
            if (group.coupons.isEmpty()) return@forEach
            val isExpanded = expandedGroupKeys.contains(group.key)
            val visibleCoupons = if (isExpanded) {
                group.coupons
            } else {
                group.coupons.take(DEFAULT_GROUP_VISIBLE_COUNT)
            }
            // Based on the full entry count, so the GroupAction row stays after expanding and can
            // collapse the group again.
            val needGroupAction = group.coupons.size > DEFAULT_GROUP_VISIBLE_COUNT
            // The last visible entry is flagged only when a GroupAction row follows it.
            visibleCoupons.forEachIndexed { index, coupon ->
                items.add(
                    CouponListItem.Coupon(
                        coupon,
                        needGroupAction && index == visibleCoupons.lastIndex
                    )
                )
            }
            if (needGroupAction) {
                items.add(
                    CouponListItem.GroupAction(
                        group.key,
                        group.totalCount,
                        isExpanded
                    )
                )
            }
        }
        return items
    }

    private fun toggleCouponGroup(typeTitle: String) {
        // add returns false when the key is already present, so this adds a missing key or removes
        // an existing one. The list is then re-rendered from currentCouponGroups without a
        // request.
        if (expandedGroupKeys.add(typeTitle).not()) {
            expandedGroupKeys.remove(typeTitle)
        }
        renderCouponGroups()
    }

    private fun onCouponRuleClick(couponItem: CouponListData) {
        // Opens the same detail screen as a whole-card click on this entry.
        val navigation = couponItem.toCouponDetailNavigation()
        CouponDetailActivity.start(
            navigation.detail,
            navigation.fromUseRecord
        )
    }

    private fun showCouponReminderDialog(code: Int, msg: String?) {
        // Passes false as the dialog's third argument and shows the dialog on the fragment's
        // fragmentManager.
        TransferOrderResultDialog(code, msg, false).show(fragmentManager)
    }

    /**
     * Shows the ban end times before and after use. When newBanEndTime is null or empty, the after
     * value is the literal text 立即解封. Confirm calls couponUsage, whose result arrives on
     * couponUseLiveData; cancel does nothing.
     */
    private fun onCouponActionClick(item: CouponItem) {
        UseUnsealCouponDialog.newInstance()
            .setBeforeUseTime(item.originalBanEndTime, true)
            .setAfterUseTime(item.newBanEndTime.takeIf { it.isNullOrEmpty() == false } ?: "立即解封", true)
            .setOnUseUnsealCouponListener(object : UseUnsealCouponDialog.OnUseUnsealCouponListener {
                override fun onConfirm() {
                    mViewModel.couponUsage(item.id)
                }

                override fun onCancel() {
                }
            })
            .show(fragmentManager)
    }

    /**
     * Any posted CouponRefreshEvent reloads from page 1; it is delivered on the main thread
     * because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponRefreshEvent(event: CouponRefreshEvent) {
        refreshCoupons()
    }

    /**
     * coupons holds display entries, and totalCount is the sum of record counts, so the two can
     * differ.
     */
    private data class CouponTypeGroup(
        val key: String,
        val coupons: List<CouponListData>,
        val totalCount: Int,
        val collapsedByDefault: Boolean
    )
}
