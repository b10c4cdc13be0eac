/*
 * Hosts three order pages behind a tab bar, in a pager whose page can change only through the
 * tabs. The page at index 1 keeps a transfer context that setPosition hands in. That context is
 * dropped whenever another index becomes current, whether by a tap or by setPosition.
 * pendingTransferContext holds the context, so it still reaches the page if it arrives before the
 * pages are built. When the user info observed at setup arrives, it is saved as a role code and
 * the index-1 page's adapter is refreshed.
 */
package com.garterix.driver.itinerary.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.driver.R
import com.garterix.driver.adapter.ViewPagerAdapter
import com.garterix.driver.databinding.FragItineraryBinding
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.itinerary.bean.ItineraryCustomTabEntity
import com.garterix.driver.itinerary.vm.ItineraryViewModel

/**
 *  行程
 */
class ItineraryFragment : BaseFragment<FragItineraryBinding, ItineraryViewModel>() {

    /**
     * The page at index 1, kept so that the transfer context and the adapter refresh can reach it.
     */
    private var waiteLeaveFragment: PassengerOrderFragment? = null

    /**
     * Holds the context until the index-1 page exists; initViewPager applies it when it creates
     * that page.
     */
    private var pendingTransferContext: TransferOrderContext? = null



    override fun getLayoutId(): Int {
        return R.layout.frag_itinerary
    }

    override fun onCreateViewModel(): ItineraryViewModel {
        return ItineraryViewModel()
    }

    override fun initVariableId(): Int {
        return 3

    }

    override fun initView() {
        initStatusBar()
        initTabLayout()
        initViewPager()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white)
    }

    private fun initStatusBar() {
        // A non-positive height leaves the title's margin alone; otherwise the title is pushed
        // down below the status bar.
        val statusBarHeight = Utils.getStatusBarHeight(mActivity)
        if (statusBarHeight > 0) {
            val layoutParams = mViewBinding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
        }
    }

    /**
     * 初始化顶部tab
     */
    private fun initTabLayout() {
        // The tab order must match fragmentList in initViewPager, because the tab position is used
        // directly as the page index.
        val mTabEntities = ArrayList<CustomTabEntity>()
        mTabEntities.add(ItineraryCustomTabEntity(mActivity.resources.getString(R.string.under_way)))
        mTabEntities.add(ItineraryCustomTabEntity(mActivity.resources.getString(R.string.waiting_to_leave)))
        mTabEntities.add(ItineraryCustomTabEntity(mActivity.resources.getString(R.string.missed_order)))
        mViewBinding.tabLayout.setTabData(mTabEntities)


        //tab切换的监听事件
        mViewBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tapping away from index 1 drops the transfer context before the page changes.
                clearCouponBatchIdIfLeaveWaitingTab(position)
                mViewBinding.nsvLayout.currentItem = position
            }
            override fun onTabReselect(position: Int) {

            }

        })
    }

    fun setPosition(position: Int, context: TransferOrderContext? = null) {
        if (context != null) {
            LogUtil.d("ItineraryFragment", "receive batchId=${context.batchId}")
        }
        // The tab and page switch only once the view exists; the context handling below runs
        // either way.
        if (view != null) {
            mViewBinding.tabLayout.currentTab = position
            mViewBinding.nsvLayout.currentItem = position
        }
        // Only index 1 keeps a context; e.g. setPosition(0, ctx) clears any stored context and
        // only logs ctx.
        if (position == 1) {
            pendingTransferContext = context
            waiteLeaveFragment?.setTransferOrderContext(context)
        } else {
            clearCouponBatchId()
        }
    }

    fun clearCouponBatchId() {
        pendingTransferContext = null
        waiteLeaveFragment?.setTransferOrderContext(null)
    }

    private fun clearCouponBatchIdIfLeaveWaitingTab(position: Int) {
        if (position != 1) {
            clearCouponBatchId()
        }
    }

    private fun initViewPager() {
        // The page gets any pending context before it joins the pager, so a context from an
        // earlier setPosition is not lost.
        waiteLeaveFragment = PassengerOrderFragment.newInstance(2)
        waiteLeaveFragment?.setTransferOrderContext(pendingTransferContext)
        val fragmentList = arrayListOf<Fragment>(
            PassengerOrderFragment.newInstance(1), //行程中
            waiteLeaveFragment!!, //待发车
            DriverOrderFragment()
        )


        val mAdapter = ViewPagerAdapter(this, fragmentList)
        // With a limit of 3, every page falls within the off-screen limit and stays held when tabs
        // change.
        mViewBinding.nsvLayout.offscreenPageLimit = 3
        mViewBinding.nsvLayout.adapter = mAdapter
        // Swiping is off, so page changes come only from the tab listener and setPosition.
        mViewBinding.nsvLayout.isUserInputEnabled = false
       mViewModel.getUserInfo_2().observe(this) {
           SharedPreferencesUtils.getInstance().put("roleCode",it.franchiseeRole)
           waiteLeaveFragment?.refreshAdapter()
       }
    }


    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Requests user info only when the tab becomes visible and its view exists.
        if (isVisibleToUser && view != null) {
            mViewModel.getUserInfo()
        }
    }

    override fun initViewObservable() {}

}
