/*
 * Shows a paged withdrawal history list, with the wallet info requested from WalletViewModel.
 * initData sets up the list, makes the first requests, and observes drvWalletListData. The
 * observer checks the view model's shared mPageIndex to choose whether to replace the rows (page
 * 1) or append them (later pages). The refresh and load-more listeners only change mPageIndex and
 * request again, so the observer depends on that index still holding the page that was requested.
 * Failed loads and empty first pages both end in showErrorMsg, which shows the no-data tip only
 * while the adapter holds no rows.
 */
package com.garterix.driver.me.activity

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.event.onLoadMoreListener
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.utils.view.SpaceItemDecoration
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityWalletDetailBinding
import com.garterix.driver.me.adapter.WalletListAdapter
import com.garterix.driver.me.vm.WalletViewModel

/**
 * description:  提现明细
 */
@Route(path = ARouterUtils.Path.WithDrawDetailActivity)
class WithDrawDetailActivity : BaseActivity<ActivityWalletDetailBinding>() {
    private val viewModel: WalletViewModel by viewModels()
    private var walletListAdapter: WalletListAdapter? = null
    override fun isHeader(): Boolean? {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_detail
    }

    override fun initData() {
        setTitle(this@WithDrawDetailActivity.getString(R.string.txmx_txt))
        mViewBinding.viewModel = viewModel

        walletListAdapter = WalletListAdapter().apply {
            type = 1
        }
        mViewBinding.recyclerView.adapter = walletListAdapter
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(this).setSpace(1f)
                .setSpaceColor(getColor(com.garterix.baselibrary.R.color.color_f8))
        );

        viewModel.getDrvWalletInfo()
        viewModel.getDrvWithDrawListInfo()
        viewModel.drvWalletListData.observe(this) {
            val records = it.records
            // Page 1 replaces every row, so a refresh drops earlier pages. An empty later page
            // marks the list as finished, and its empty records are still appended.
            if (viewModel.mPageIndex == 1) {

                walletListAdapter?.setNewData(records)
                showErrorMsg()
            } else {
                //没有更多
                if (records.isEmpty()) {
                    mViewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                walletListAdapter?.addData(records)
            }
        }
        //接口失败，显示错误页面
        viewModel.listLiveDataError.observe(this) {
            showErrorMsg(it)
        }
    }

    /**
     * With an empty adapter, as after a failed first load, the loading layout is hidden and the
     * tip shows the given code. With rows present, the tip stays hidden and the existing rows
     * remain.
     */
    private fun showErrorMsg(code: Int = 100003) {
        with(mViewBinding.ndLayout) {
            hide()
            // This reads as (size ?: 0) <= 0, so a null adapter counts as empty.
            if (walletListAdapter?.data?.size ?: 0 <= 0) {
                showTip_noData(code, true)
            }
        }
    }

    override fun initListener() {
        mViewBinding.refreshLayout.onRefreshListener {
            viewModel.mPageIndex = 1
            viewModel.getDrvWithDrawListInfo()
            // The refresh indicator is closed right after the request call, not from the observer.
            mViewBinding.refreshLayout.finishRefresh()
        }
        mViewBinding.refreshLayout.onLoadMoreListener {
            viewModel.mPageIndex++

            viewModel.getDrvWithDrawListInfo()
            mViewBinding.refreshLayout.finishLoadMore()
        }
    }
}
