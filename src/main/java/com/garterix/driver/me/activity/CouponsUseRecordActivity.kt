/*
 * Usage-record screen with two tabs in a ViewPager, each showing a CouponUseRecordFragment created
 * with argument 1 or 2. Header taps move the pager, and page changes restyle the two headers, so
 * the selection stays consistent either way. The layout is built the same way as CouponsActivity,
 * but it has no title-bar action.
 */
package com.garterix.driver.me.activity

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.utils.FragmentViewPagerAdapter
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityCouponsUseRecordBinding
import com.garterix.driver.me.fragment.CouponUseRecordFragment

@Route(path = "/App/CouponsUseRecordActivity")
class CouponsUseRecordActivity : BaseActivity<ActivityCouponsUseRecordBinding>() {

    /**
     * Tab titles passed to the adapter; their index order must match the fragments added in
     * initViewPager.
     */
    private val tabList = arrayOf("已使用", "已失效")

    private val fragmentList = mutableListOf<Fragment>()
    private var pagerAdapter: FragmentViewPagerAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_coupons_use_record

    override fun initData() {
        mTitleBar.setTitle("使用记录")
        initViewPager()
        // The first tab is styled here because onPageSelected is not called for the page shown
        // initially.
        updateTabSelected(0)
    }

    override fun initListener() {
        // These reuse the view IDs tvLatest and tvExpiring from the coupon screen's layout naming,
        // here mapped to pages 0 and 1.
        mViewBinding.tvLatest.setOnClickListener { mViewBinding.viewPager.currentItem = 0 }
        mViewBinding.tvExpiring.setOnClickListener { mViewBinding.viewPager.currentItem = 1 }
    }

    private fun initViewPager() {
        // Clearing keeps exactly two pages even if initViewPager runs more than once.
        fragmentList.clear()
        //这里要按照tabList中的顺序
        fragmentList.add(CouponUseRecordFragment.newInstance(1))
        fragmentList.add(CouponUseRecordFragment.newInstance(2))
        pagerAdapter = FragmentViewPagerAdapter(supportFragmentManager, tabList, fragmentList)
        mViewBinding.viewPager.adapter = pagerAdapter
        // Both record pages stay in memory, so switching tabs keeps their loaded state.
        mViewBinding.viewPager.offscreenPageLimit = fragmentList.size
        mViewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) { updateTabSelected(position) }
        })
    }

    private fun updateTabSelected(position: Int) {
        // Position 0 selects the left tab, and any other position selects the right one.
        val selectedLeft = position == 0
        mViewBinding.tvLatest.setTextColor(getTabColor(this, selectedLeft))
        mViewBinding.tvExpiring.setTextColor(getTabColor(this, !selectedLeft))
        mViewBinding.tvLatest.paint.isFakeBoldText = selectedLeft
        mViewBinding.tvExpiring.paint.isFakeBoldText = !selectedLeft
    }

    private fun getTabColor(context: Context, isSelected: Boolean): Int {
        // Selected and unselected colors come from base-library color resources and are resolved
        // against this activity's context.
        val resId = if (isSelected) com.garterix.baselibrary.R.color.color_00bfc3 else com.garterix.baselibrary.R.color.color33
        return ContextCompat.getColor(context, resId)
    }
}
