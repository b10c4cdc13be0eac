/*
 * Builds a two-tab screen in which a pager holds RuleSetFragment and StatusLookFragment, with a
 * MagicIndicator tab bar above it. initView first pushes the tab bar below the status bar, then
 * sets up the pager and the navigator. The title array drives both the number of tabs and their
 * text, and the pager pages are kept in the same order. Tapping a tab moves the pager, and
 * MagicIndicatorHelper.bind makes the indicator follow pager scrolling. Each resume sets the
 * status bar back to transparent.
 */
package com.garterix.driver.assistant

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.utils.MagicIndicatorHelper
import com.garterix.baselibrary.utils.Utils
import com.garterix.driver.R
import com.garterix.driver.adapter.ViewPagerAdapter
import com.garterix.driver.assistant.view.AssistantTabView
import com.garterix.driver.assistant.view.CustomLinePagerIndicator
import com.garterix.driver.databinding.FragAssistantBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class AssistantFragment : BaseFragment<FragAssistantBinding, AssistantViewModel>() {

    override fun getLayoutId(): Int = R.layout.frag_assistant

    override fun onCreateViewModel() = AssistantViewModel()

    override fun initVariableId(): Int = 3

    override fun initViewObservable() {}

    override fun initView() {
        initStatusBar()
        initViewPager()
    }

    /**
     * Runs every time the fragment comes back into view, so the transparent status bar is
     * reapplied on each return and not only on first creation.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        //更新状态栏样式色值
        setStatusBarColor(com.garterix.baselibrary.R.color.transparent)
    }

    /**
     * Offsets the tab bar by the status bar height so the tabs are not drawn under a transparent
     * status bar. For example, a height of 72 px gives a topMargin of 72. A height of 0 or less
     * leaves the layout margin as it is.
     */
    private fun initStatusBar() {
        val statusBarHeight = Utils.getStatusBarHeight(mActivity)
        if (statusBarHeight > 0) {
            (mViewBinding.tabLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        }
    }

    private fun initViewPager() {


        // Index 0 is the rules tab and index 1 is the status tab, matching the order of
        // fragmentList. A tab's index picks both its title and the page it opens, so both lists
        // must be reordered together.
        val mArrayTab = arrayOf(
            mActivity.resources.getString(R.string.tab_rules),
            mActivity.resources.getString(R.string.tab_status)
        )

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(RuleSetFragment())
        fragmentList.add(StatusLookFragment())

        val adapter = ViewPagerAdapter(this, fragmentList)

        // With only two pages, this keeps the page that is not shown alive, so switching tabs does
        // not rebuild it.
        mViewBinding.nsvLayout.offscreenPageLimit = 2
        mViewBinding.nsvLayout.adapter = adapter

        initMagicIndicator(mArrayTab)

        //导航控制器绑定ViewPager
        MagicIndicatorHelper.bind(mViewBinding.tabLayout, mViewBinding.nsvLayout)
    }

    private fun initMagicIndicator(mArrayTab: Array<String>) {
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mArrayTab.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = AssistantTabView(context)
                commonPagerTitleView.text = mArrayTab[index]
                // Clicking a tab only sets the pager position, and the indicator then moves
                // through the binding made in initViewPager.
                commonPagerTitleView.setOnClickListener { mViewBinding.nsvLayout.currentItem = index }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return  CustomLinePagerIndicator(context)
            }
        }
        // Adjust mode shares the bar's width equally between the tabs instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        mViewBinding.tabLayout.navigator = commonNavigator
    }

}
