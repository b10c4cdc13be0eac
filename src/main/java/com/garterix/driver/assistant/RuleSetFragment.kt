/*
 * Shows the driver's rule list and reloads it from the shared view model on resume, on
 * pull-to-refresh, or on a "rule_refresh" event bus action. Each reload first clears
 * processedRuleIds, so the list observer calls updateRuleAmount at most once per enabled rule
 * whose amount has reached its total. The view model's isAutoCloseUpdate flag makes one emission
 * skip that check. Adapter callbacks send toggles and confirmed deletions to the view model, and
 * its status and error events come back as dialogs or toasts.
 */
package com.garterix.driver.assistant

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.example.common.annotation.EventBusRegister
import com.garterix.baselibrary.assistant.AssistantEvent
import com.garterix.baselibrary.assistant.PinkieSetting
import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.retrofit.ERROR
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.assistant.adapter.RuleAdapter
import com.garterix.driver.databinding.FragRuleSetBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventBusRegister
class RuleSetFragment : BaseFragment<FragRuleSetBinding, AssistantViewModel>() {

    /**
     * Set in initRecyclerView; while it is still null, the observer's setNewData call is skipped.
     */
    private var mAdapter: RuleAdapter? = null

    // 记录本次打开页面已经处理过 autoClose 的 ruleId，防止重复调接口
    private val processedRuleIds = mutableSetOf<Int>()

    override fun getLayoutId(): Int = R.layout.frag_rule_set

    override fun initVariableId(): Int = 3

    /**
     * Uses the parent fragment's AssistantViewModel so this list shares state with the parent
     * screen; without a parent it builds a standalone instance that ViewModelProvider does not
     * scope.
     */
    override fun onCreateViewModel(): AssistantViewModel {
        return parentFragment?.let {
            ViewModelProvider(it)[AssistantViewModel::class.java]
        } ?: AssistantViewModel()
    }

    override fun initView() {
        initRecyclerView()

        // Clears the processed ids before querying so rules can be checked again; finishRefresh
        // runs at once, not when the query completes.
        mViewBinding.refreshLayout.onRefreshListener {
            processedRuleIds.clear()
            mViewModel.query()
            mViewBinding.refreshLayout.finishRefresh()
        }

        // 添加规则按钮
        mViewBinding.tvSetUpRule.setOnClickListener {
            // A tap does nothing until the first query has returned a bean. For example, with a
            // limit of 5 and a total of 5, creation is blocked with a toast.
            val bean = mViewModel.dataBean.value ?: return@setOnClickListener
            if (bean.total >= bean.driver_setting_limit) {
                ToastUtils.show("最多只能创建${bean.driver_setting_limit}条规则")
                return@setOnClickListener
            }
            startActivity(Intent(requireActivity(), RuleActivity::class.java))
        }
    }

    override fun initViewObservable() {
        // 列表数据更新
        mViewModel.dataBean.observe(this) { bean ->
            if (bean == null) return@observe
            PinkieSetting.drvRuleCountLimitation = bean.driver_setting_limit
            val list = bean.data?.filterNotNull() ?: emptyList()
            // When the view model has set isAutoCloseUpdate, this emission skips the scan and
            // resets the flag, so only the following emission is scanned again.
            if (!mViewModel.isAutoCloseUpdate) {
                // A rule qualifies when it is enabled (status 1) and its amount has reached its
                // total, e.g. amount 3 and total 3. Its id is recorded first, so repeated
                // emissions send it only once until the set is cleared.
                list.forEach { item ->
                    if (item.amount >= item.total && item.status == 1) {
                        // 首次这一条
                        if (!processedRuleIds.contains(item.id)) {
                            processedRuleIds.add(item.id)
                            mViewModel.updateRuleAmount(item)
                        }
                    }
                }
            }else{
                mViewModel.isAutoCloseUpdate = false
            }
            // The adapter gets the full non-null list whether or not the scan ran.
            mAdapter?.setNewData(list)
            updateEmptyState(list.isEmpty())
        }

        // 规则启用/关闭事件
        mViewModel.ruleStatusEvent.observe(this) { event ->
            if (event.isEnabled && !event.isToast) {
                CommonSheetDialog.newInstance()
                    .setCommonTips("接单规则已开启")
                    .setCommonContent(event.message.toString())
                    .setCommonOk(getString(com.garterix.baselibrary.R.string.mark_sure))
                    .setCancelGone(true)
                    .show(requireActivity().supportFragmentManager, this@RuleSetFragment.javaClass.name)
            } else {
                ToastUtils.show(event.message)
            }
        }

        // 规则错误事件
        mViewModel.ruleErrorEvent.observe(this) { event ->
            if (event.code == ERROR.OLD_DATA_ERROR.code) {
                CommonSheetDialog.newInstance()
                    .setCommonTips("温馨提示")
                    .setCommonContent(event.message.toString())
                    .setCommonOk(getString(com.garterix.baselibrary.R.string.mark_sure))
                    .setCancelGone(true)
                    .setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
                        override fun onCommonOk() {
                            val intent = Intent(this@RuleSetFragment.activity, RuleActivity::class.java)
                            intent.putExtra("ItemId", event.item.id)
                            intent.putExtra("dataBean", event.item)
                            startActivity(intent)
                        }
                    }).show(requireActivity().supportFragmentManager, javaClass.name)
            } else {
                ToastUtils.show(event.message)
            }
        }
    }

    private fun initRecyclerView() {
        mAdapter = RuleAdapter().apply {
            onRuleStatusChangeListener = object : RuleAdapter.OnRuleStatusChangeListener {
                override fun onStatusChange(item: MainSetUpListBean.DataBean, newStatus: Int, newAmount: Int) {
                    mViewModel.toggleRuleStatus(item, newStatus, newAmount)
                }

                override fun onSetUpListDelete(item: MainSetUpListBean.DataBean) {
                    // The cancel button carries the delete label, so settingDestroy runs from
                    // onCommonCancel; no OK listener is set here.
                    CommonSheetDialog.newInstance()
                        .setCommonTips("是否要删除此规则？")
                        .setCommonCancel("确定删除")
                        .setCommonOk("我再想想")
                        .setContentGone(true)
                        .setOnCommonCancelListener(object :
                            CommonSheetDialog.OnCommonCancelListener {
                            override fun onCommonCancel() {
                                mViewModel.settingDestroy(item.id)
                            }
                        }).show(requireActivity().supportFragmentManager, javaClass.name)
                }
            }
        }
        mViewBinding.recyclerView.adapter = mAdapter
    }

    /**
     * Exactly one of the empty layout and the list is visible at a time.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            mViewBinding.emptyLayout.visibility = View.VISIBLE
            mViewBinding.recyclerView.visibility = View.GONE
        } else {
            mViewBinding.emptyLayout.visibility = View.GONE
            mViewBinding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Every resume clears the processed ids and queries again, so returning from RuleActivity
     * reloads the list.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        processedRuleIds.clear()
        mViewModel.query()
    }

    /**
     * Runs on the main thread; any action other than "rule_refresh" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: AssistantEvent) {
        if (event.action == "rule_refresh") {
            processedRuleIds.clear()
            mViewModel.query()
        }
    }
}
