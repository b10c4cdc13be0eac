/*
 * Shows one type of wallet records as a paged list with pull-to-refresh and load-more. Refresh and
 * resume reset the view model's page index to 1 and fetch again, while load-more raises it by one
 * first. The list observer reads that same index to decide whether to replace or append the
 * records. A no-data tip appears only when the adapter ends up empty.
 */
package com.garterix.driver.me.fragment

import com.garterix.baselibrary.event.onLoadMoreListener
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.utils.view.SpaceItemDecoration
import com.garterix.driver.R
import com.garterix.driver.databinding.FragWalletListBinding
import com.garterix.driver.me.adapter.WalletListAdapter
import com.garterix.driver.me.vm.MyViewModel

class WalletListFragment : BaseFragment<FragWalletListBinding, MyViewModel>() {
    /**
     * Set only by newInstance and passed to every getDrvWalletListInfo call, so each instance
     * lists a single type.
     */
    private var type:Int = 0
    private var myArg: String? = null
    private var walletListAdapter: WalletListAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.frag_wallet_list
    }

    override fun initVariableId(): Int { //置入viewModel
        return 3
    }

    override fun onCreateViewModel(): MyViewModel {
        return MyViewModel()
    }

    override fun initView() {
        walletListAdapter = WalletListAdapter()
        mViewBinding.recyclerView.adapter = walletListAdapter
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(context).setSpace(1f).setSpaceColor(requireContext().getColor(
                com.garterix.baselibrary.R.color.color_f8))
        )
        //下拉刷新
        mViewBinding.refreshLayout.onRefreshListener {
            mViewModel.mPageIndex = 1
            mViewModel.getDrvWalletListInfo(type)
            mViewBinding.refreshLayout.finishRefresh()
        }
        //上拉加载更多
        mViewBinding.refreshLayout.onLoadMoreListener {
            // The increment comes before the request, so the next result sees an index above 1 and
            // is appended, for example page 2 after page 1.
            mViewModel.mPageIndex++
            mViewModel.getDrvWalletListInfo(type)
            mViewBinding.refreshLayout.finishLoadMore()
        }
    }

    override fun initViewObservable() {
        mViewModel.drvWalletListData.observe(viewLifecycleOwner) {
            val records = it.records
            // The index is read when data arrives; page 1 replaces the list and then updates the
            // empty tip.
            if((mViewModel as MyViewModel).mPageIndex == 1) {
                walletListAdapter?.setNewData(records)
                showErrorMsg()
            } else {
                // An empty later page marks the end; onFragmentResume clears that state with
                // resetNoMoreData.
                if (records.isEmpty()) {
                    //提示没有更多数据
                    mViewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                walletListAdapter?.addData(records)
            }
        }
        mViewModel.listLiveDataError.observe(viewLifecycleOwner) {
            showErrorMsg(it)
        }
    }

    /**
     * Hides the tip first, then shows the no-data tip with the given code only when the adapter
     * holds no items; a page-1 result with zero records shows code 100003.
     */
    private fun showErrorMsg(code:Int = 100003) {
        mViewBinding.ndLayout.hide()
        if (walletListAdapter?.data != null && walletListAdapter?.data?.size!! > 0) {
            return
        }
        mViewBinding.ndLayout.showTip_noData(code, false)
    }

    override fun onFragmentResume() {
        // Restarting at page 1 and clearing the no-more-data state lets load-more work again after
        // a return.
        mViewModel.mPageIndex = 1
        mViewBinding.refreshLayout.resetNoMoreData()
        mViewModel.getDrvWalletListInfo(type)
    }

    companion object {
        fun newInstance(type:Int) =
            WalletListFragment().apply {
                this.type = type
            }
    }
}
