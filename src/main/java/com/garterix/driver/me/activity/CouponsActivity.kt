/*
 * Coupon screen with two tabs backed by a ViewPager, each showing a CouponListFragment created
 * with a different integer argument. The two header TextViews and the pager are kept in sync in
 * both directions: a tap sets the pager page, and a page change restyles the headers through
 * updateTabSelected. A title-bar action opens the usage-record screen by route.
 */
package com.garterix.driver.me.activity

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.utils.FragmentViewPagerAdapter
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCouponsBinding
import com.garterix.driver.me.fragment.CouponListFragment

/**
 * Route used by ARouter to open this screen; the title-bar action here navigates to the record
 * screen the same way.
 */
@Route(path = "/App/CouponsActivity")
class CouponsActivity : BaseActivity<ActivityCouponsBinding>() {

    /**
     * Tab titles given to the adapter; their index order must match fragmentList.
     */
    private val tabList = arrayOf("最新获得", "即将过期")

    private val fragmentList = mutableListOf<Fragment>()
    private var pagerAdapter: FragmentViewPagerAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_coupons

    override fun initData() {
        mTitleBar.setTitle("卡券")
        // Title-bar "使用记录" action opens CouponsUseRecordActivity by its route path.
        mTitleBar.setRightText("使用记录") {
            ARouter.getInstance()
                .build("/App/CouponsUseRecordActivity")
                .navigation()
        }
        initViewPager()
        // The page-change listener does not fire for the initial page, so the first tab's style is
        // applied here.
        updateTabSelected(0)
    }

    override fun initListener() {
        mViewBinding.tvLatest.setOnClickListener { mViewBinding.viewPager.currentItem = 0 }
        mViewBinding.tvExpiring.setOnClickListener { mViewBinding.viewPager.currentItem = 1 }
    }

    private fun initViewPager() {
        // Clearing avoids duplicate pages if initViewPager runs again on this instance.
        fragmentList.clear()
        //这里要按照tabList中的顺序
        fragmentList.add(CouponListFragment.newInstance(1))
        fragmentList.add(CouponListFragment.newInstance(2))
        pagerAdapter = FragmentViewPagerAdapter(supportFragmentManager, tabList, fragmentList)
        mViewBinding.viewPager.adapter = pagerAdapter
        // Setting the limit to the page count keeps both fragments alive, so switching tabs does
        // not recreate them.
        mViewBinding.viewPager.offscreenPageLimit = fragmentList.size
        mViewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) { updateTabSelected(position) }
        })
    }

    private fun updateTabSelected(position: Int) {
        // With only two tabs, any position other than 0 highlights the right-hand tab.
        val selectedLeft = position == 0
        mViewBinding.tvLatest.setTextColor(getTabColor(this, selectedLeft))
        mViewBinding.tvExpiring.setTextColor(getTabColor(this, !selectedLeft))
        mViewBinding.tvLatest.paint.isFakeBoldText = selectedLeft
        mViewBinding.tvExpiring.paint.isFakeBoldText = !selectedLeft
    }

    private fun getTabColor(context: Context, isSelected: Boolean): Int {
        // The selected tab uses color_00bfc3 and the unselected tab uses color33, both from the
        // base library.
        val resId = if (isSelected) com.garterix.baselibrary.R.color.color_00bfc3 else com.garterix.baselibrary.R.color.color33
        return ContextCompat.getColor(context, resId)
    }
}
