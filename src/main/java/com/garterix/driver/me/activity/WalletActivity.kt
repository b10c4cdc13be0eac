/*
 * Builds the driver's wallet screen: a titled header, three list pages in a swipeable pager with a
 * tab strip, a help popup and a withdraw button. initData loads wallet info through the view
 * model, fills the page and title lists in initFragment, then builds the tab strip from those
 * titles in initTabs. Each onResume fetches the info again and stores in shared preferences only
 * whether a withdraw password exists. The withdraw button reads that marker back and passes it to
 * PassWordSetting. The routed pos field picks the starting page.
 */
package com.garterix.driver.me.activity

import android.content.Context
import android.content.Intent
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.ext.startPager
import com.garterix.baselibrary.utils.FragmentViewPagerAdapter
import com.garterix.baselibrary.utils.MagicIndicatorHelper
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityWalletBinding
import com.garterix.driver.me.fragment.WalletListFragment
import com.garterix.driver.me.view.WalletTabView
import com.garterix.driver.me.vm.WalletViewModel
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = ARouterUtils.Path.WalletActivity)
class WalletActivity : BaseActivity<ActivityWalletBinding>() {

    /**
     * Scoped to this activity; initData hands it to the binding so layout expressions read the
     * same instance.
     */
    private val viewModel: WalletViewModel by viewModels()

    /**
     * A plain field so the routing injector can assign it directly; it is read only at the end of
     * initTabs, so a value set after that does not change the starting page.
     */
    @JvmField
    var pos: Int = 0

    override fun isHeader() = true

    override fun getLayoutId() = R.layout.activity_wallet

    /**
     * initFragment must run before initTabs, because the tab adapter reads tabsList for its count
     * and titles.
     */
    override fun initData() {
        setTitle(getString(R.string.wdqb_txt))
        mViewBinding.viewModel = viewModel
        viewModel.getDrvWalletInfo()
        initFragment()
        initTabs()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getDrvWalletInfo()
        // The stored value is "" when no withdraw password is set and "******" otherwise, so it
        // records only whether a password exists and never holds the password itself.
        viewModel.getUserWallet().observe(this) {
            SPUtils.getInstance().put("password", if (it.withdrawPassword.isNullOrEmpty()) "" else "******")
        }
    }

    /**
         * 绑定监听
         */
    override fun initListener() {
        mViewBinding.imgWhat.setOnClickListener {
            // Tapping the icon toggles the popup: it dismisses a visible one, or otherwise builds
            // and shows a new one.
            if (null != mPopupWindow && mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            } else {
                showPopWindow()
            }
        }

        mViewBinding.withDraw.setOnClickListener {
            // PassWordSetting receives the marker written in onResume, which tells it whether a
            // password is already set.
            SPUtils.getInstance().getString("password")?.let { its ->
                startPager(this, bd = Intent().apply { putExtra("password", its) }, cls = PassWordSetting::class.java)
            }
        }
    }

    private var mPopupWindow: PopupWindow? = null
    /**
     * The fragment at index i is shown under tabsList[i]; initFragment fills both lists in
     * matching order.
     */
    val fragmentList: MutableList<androidx.fragment.app.Fragment> = mutableListOf()
    private val tabsList: MutableList<String> = mutableListOf()
    private var adapter : FragmentViewPagerAdapter? = null

    private fun initFragment() {
            // The three pages differ only in the argument 0, 1 or 2 passed to newInstance.
            fragmentList.add(WalletListFragment.newInstance(0))
            fragmentList.add(WalletListFragment.newInstance(1))
            fragmentList.add(WalletListFragment.newInstance(2))
        tabsList.add(getString(R.string.qbmx_txt))
        tabsList.add(getString(R.string.carry_k))
        tabsList.add(getString(R.string.dlz_txt))
        adapter = FragmentViewPagerAdapter(supportFragmentManager, tabsList.toTypedArray(), fragmentList)
        mViewBinding.viewPager.adapter = adapter
        // The limit equals the page count (3), so once created all pages stay in memory and are
        // not rebuilt when the user swipes back.
        mViewBinding.viewPager.offscreenPageLimit = fragmentList.size
        mViewBinding.viewPager.currentItem = 0
        mViewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // On each page change, parent views are asked not to intercept the pager's touch
                // events.
                mViewBinding.viewPager.requestDisallowInterceptTouchEvent(true)
            }
        })

    }

    /**
         * 初始化导航栏
         */
    private fun initTabs() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabsList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tabView = WalletTabView(context)
                tabView.setTitle(tabsList[index])
                tabView.setOnClickListener { mViewBinding.viewPager.currentItem = index }
                return tabView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null means no indicator is drawn under the selected title.
                return null
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return super.getTitleWeight(context, index)
            }
        }

        commonNavigator.isAdjustMode = false
        mViewBinding.tabs.navigator = commonNavigator
        MagicIndicatorHelper.bind(mViewBinding.tabs, mViewBinding.viewPager)
        // ViewPager clamps out-of-range values, so a pos of 5 opens the last page (index 2).
        mViewBinding.viewPager.currentItem = pos
    }

    /**
     * 获取焦点弹出框
     */
    fun showPopWindow() {
        // 一个自定义的布局，作为显示的内容
        val contentView = layoutInflater.inflate(
                R.layout.pop_what_layout,
                null
        )
        // The last argument makes the popup focusable. Each call creates a new popup and replaces
        // the stored reference.
        mPopupWindow = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        mPopupWindow?.let {
            it.isOutsideTouchable = true
            it.isTouchable = true
            it.isOutsideTouchable = true
            it.setTouchInterceptor(OnTouchListener { v, event ->
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                false
            })
        }

        val location = IntArray(2)
        // 获取按钮的位置，这里的View 是你弹窗 依靠的 View。
        mViewBinding.imgWhat.getLocationInWindow(location)
        // show的view 是展示在这个View 的下方
        contentView.measure(0, 0)
        // With content 200px tall the y offset is -250, so the popup sits above the icon and its
        // bottom edge is 50px above the icon's bottom.
        mPopupWindow?.showAsDropDown(
                mViewBinding.imgWhat,
                0,
                -contentView.measuredHeight - 50
        )
    }
}
