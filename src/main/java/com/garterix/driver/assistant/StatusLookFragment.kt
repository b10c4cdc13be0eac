/*
 * Shows a status screen with rule-order, filter and today counts plus a list of dynamic records,
 * all read from an AssistantViewModel. initViewObservable binds each LiveData to its view.
 * onFragmentResume and an EventBus event start the view model queries that feed those LiveData.
 * When hosted inside another fragment, the view model comes from that parent's store, so this
 * screen shares state with the parent and its other children. Two observers set the list's
 * visibility, so whichever emits last decides whether the list or the empty layout shows.
 */
package com.garterix.driver.assistant

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.annotation.EventBusRegister
import com.garterix.baselibrary.assistant.AssistantEvent
import com.garterix.baselibrary.dialog.WebDialog
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.driver.R
import com.garterix.driver.assistant.adapter.DynamicRecordAdapter
import com.garterix.driver.databinding.FragStatusLookBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 状态查看页面
 */
@EventBusRegister
class StatusLookFragment : BaseFragment<FragStatusLookBinding, AssistantViewModel>() {

    /**
     * Nullable, so the list observer skips the adapter update if it runs before initRecyclerView
     * has set this.
     */
    private var mAdapter: DynamicRecordAdapter? = null

    /**
     * With a parent fragment, ViewModelProvider scoped to the parent returns the same instance on
     * every call, so counts and records survive switching between sibling fragments; without a
     * parent, a fresh, unscoped instance is made each time.
     */
    override fun onCreateViewModel(): AssistantViewModel {
        return if (parentFragment != null) {
            ViewModelProvider(parentFragment!!).get(AssistantViewModel::class.java) ?: AssistantViewModel()
        } else {
            AssistantViewModel()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_status_look
    }

    override fun initVariableId(): Int {
        return 3
    }

    override fun initView() {
        initRecyclerView()
        // Clearing only asks the view model; the list and empty state then update through the
        // observers in initViewObservable.
        mViewBinding.llClear.setOnClickListener({
            mViewModel.clearDynamicRecords()
        })
        mViewBinding.ivHelp.setOnClickListener({
            val webDialog = WebDialog()
            webDialog.setUrl("https://www.docs-portal.example/document/orderRuleExplain.html")
            webDialog.show(childFragmentManager)
        })
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mActivity)
        mViewBinding.rvDynamicList.layoutManager = layoutManager
        mAdapter = DynamicRecordAdapter()
        mViewBinding.rvDynamicList.adapter = mAdapter
    }

    override fun initViewObservable() {
        // 规则单数量
        mViewModel.ruleCount.observe(viewLifecycleOwner, { count ->
            mViewBinding.tvRuleCount.text = count.toString()
        })

        // 过滤数量
        mViewModel.filterCount.observe(viewLifecycleOwner, { text ->
            mViewBinding.tvFilterCount.text = text
        })

        // 今日单量
        mViewModel.todayCount.observe(viewLifecycleOwner, { count ->
            mViewBinding.tvTodayCount.text = count.toString()
        })

        // 动态记录列表
        mViewModel.dynamicRecordList.observe(viewLifecycleOwner, { records ->
            updateDynamicRecordUI(records.isEmpty())
            // The empty check uses the same list handed to the adapter, so an empty list hides the
            // RecyclerView and shows llEmptyState.
            mAdapter?.setNewData(records)
        })

        // 空状态
        mViewModel.isEmptyState.observe(viewLifecycleOwner, { isEmpty ->
            updateDynamicRecordUI(isEmpty)
        })
    }

    /**
     * Exactly one of the list and the empty layout is visible; GONE rather than INVISIBLE means
     * the hidden one takes no space.
     */
    private fun updateDynamicRecordUI(isEmpty: Boolean) {
        if (isEmpty) {
            mViewBinding.rvDynamicList.visibility = View.GONE
            mViewBinding.llEmptyState.visibility = View.VISIBLE
        } else {
            mViewBinding.rvDynamicList.visibility = View.VISIBLE
            mViewBinding.llEmptyState.visibility = View.GONE
        }
    }

    /**
     * Re-queries on every resume so counts and records reflect changes made while the screen was
     * hidden.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        // 刷新数据
        mViewModel.queryDynamicRecords()
        mViewModel.queryStatistics()
        mViewModel.query()
    }

    /**
     * 接收规则单新增事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: AssistantEvent) {
        // Other actions are ignored; this path refreshes records and statistics but, unlike
        // resume, does not call query().
        if (event.action == "rule_order_add") {
            LogUtil.d("rule_order_add")
            // 刷新数据
            mViewModel.queryDynamicRecords()
            mViewModel.queryStatistics()
        }
    }
}
