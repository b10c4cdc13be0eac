/*
 * Hosts the driver app's main screen: a bottom tab bar kept in step with a ViewPager2 of pages
 * (Home, Itinerary, an optional Assistant page, Me). A server config flag decides whether the
 * Assistant tab exists, and both the tabs and the pages are rebuilt whenever that flag changes.
 * pendingTabIndex carries the wanted tab across launch, rebuilds and state saving. On resume the
 * activity re-queries the config, checks for an in-progress order to start or stop voice
 * recording, and may show a once-a-day coupon dialog. EventBus events from other screens switch
 * tabs, show dialogs, cover the tab bar or log out.
 */
package com.garterix.driver

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.R as CommonR
import com.garterix.baselibrary.assistant.WebSocketService
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.ConfigBean
import com.garterix.baselibrary.bean.IndexEvent
import com.garterix.baselibrary.ext.requestFlow
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.net.ApiManager
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.DailyStorage
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.request
import com.garterix.driver.adapter.ViewPagerAdapter
import com.garterix.driver.assistant.AssistantFragment
import com.garterix.driver.databinding.ActivityMainBinding
import com.garterix.driver.dialog.GetCardDialog
import com.garterix.driver.dialog.NotifyDialog
import com.garterix.driver.dialog.TransferOrderBottomDialog
import com.garterix.driver.dialog.UpdateVersionDialog
import com.garterix.driver.event.BottomTabVisibilityEvent
import com.garterix.driver.event.CouponItineraryEvent
import com.garterix.driver.event.ItineraryCountEvent
import com.garterix.driver.event.TransferOrderDialogEvent
import com.garterix.driver.home.compose.HomeComposeFragment
import com.garterix.driver.itinerary.fragment.ItineraryFragment
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.fragment.MeFragment
import com.garterix.driver.me.vm.CouponViewModel
import com.garterix.driver.utils.getInProgressOrder
import com.garterix.driver.utils.getItineraryCount
import com.garterix.driver.voice.checkVoicePermission
import com.garterix.driver.voice.isRecording
import com.garterix.driver.voice.recording.AudioRecordService
import com.garterix.driver.voice.recording.RecordingUploadManager
import com.garterix.driver.voice.voiceEnd
import com.umeng.message.PushAgent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.NormalItemView
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/App/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var mExitTime: Long = 0
    private var mNavigationController: NavigationController? = null
    /**
     * Replaced on every rebuild, so it always points at the itinerary page in the current adapter.
     */
    private var mItineraryFragment: ItineraryFragment? = null
    var dialog: TransferOrderBottomDialog? = null
    // Request the coupon check only once per activity instance.
    private var hasRequestedGetCardDialogCheck: Boolean = false
    /**
     * Starts false, so the first layout has three tabs until tabQuery reports otherwise.
     */
    private var isAssistantTabShow: Boolean = false
    /**
     * Index to select after the next rebuild; also updated on every tab or page change.
     */
    private var pendingTabIndex: Int = 0
    private val couponViewModel: CouponViewModel by viewModels()
    /**
     * Kept so a rebuild can unregister the old callback before registering a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabOverlayView: View? = null
    /**
     * Runs the config queries; it is cancelled in onDestroy.
     */
    private val mainScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A saved index wins over the "index" extra; if the bundle exists but lacks the key,
        // getInt gives 0, not null.
        pendingTabIndex = savedInstanceState?.getInt(KEY_SELECTED_TAB_INDEX)
            ?: intent.getIntExtra("index", 0)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun isHeader(): Boolean? {
        return false
    }

    override fun isEventBus(): Boolean? {
        return true
    }

    override fun initData() {
        // Stops the tab view from saving and restoring its own selection, so the selection comes
        // only from pendingTabIndex.
        mViewBinding!!.pnvBottomTab.isSaveEnabled = false
        mViewBinding!!.pnvBottomTab.isSaveFromParentEnabled = false
        StatusBarCompat.setTransStatusBar(this, true)
        PushAgent.getInstance(this).onAppStart()
        observeCoupon()
        // Must run before initViewPager, which binds listeners to the controller built here and
        // selects the tab through it.
        initNavigationTab()
        initViewPager()
        getOrderCount()
        tabQuery()
        checkInProgressOrderForVoice()
    }

    private fun tabQuery() {
        mainScope.launch {
            // Called on create, on every resume, on every page change and on index events.
            val bean = requestFlow<ConfigBean>(
                failBlock = { code, msg ->
                    LogUtil.e(TAG, " $code, $msg")
                }, block = {
                    ApiManager.api.tabQuery()
                })
            // A null result leaves the current layout as it is.
            bean?.let {
                val newShow = it.isTabShow()
                // The layout is rebuilt only when the flag actually changes, so repeated queries
                // are cheap.
                if (newShow != isAssistantTabShow) {
                    isAssistantTabShow = newShow
                    updateAssistantTabVisibility()
                }
            }
        }
    }


    private fun updateAssistantTabVisibility() {
        val navigationController = mNavigationController ?: return
        // Read before any rebuild, because the rebuild replaces the adapter and resets the pager.
        val currentIndex = mViewBinding!!.nsvLayout.currentItem
        pendingTabIndex = currentIndex
        val currentTabCount = navigationController.itemCount

        if (isAssistantTabShow) {
            // Start and stop calls follow the flag only when tabQuery sees a change.
            WebSocketService.start(this)
            if (currentTabCount < 4) {
                // 显示助手 tab - 重建
                pendingTabIndex = if (currentIndex >= 2) currentIndex + 1 else currentIndex
                initNavigationTab()
                initViewPager()
            }
            // 已经显示则不重建
        } else {
            WebSocketService.stop(this)
            if (currentTabCount >= 4) {
                // 隐藏助手 tab - 重建
                pendingTabIndex = when {
                    // Removing the Assistant at 2 sends the user to Home; Me at 3 moves back to 2.
                    currentIndex == 2 -> 0
                    currentIndex > 2 -> currentIndex - 1
                    else -> currentIndex
                }
                rebuildWithoutAssistantTab()
            }
            // 已经隐藏则不重建
        }
    }

    /**
     * Builds the same three-tab layout as initNavigationTab and initViewPager produce when the
     * flag is false, but sets the adapter before the controller. bindTabWithViewPager must come
     * after build() because it attaches to the new controller.
     */
    private fun rebuildWithoutAssistantTab() {
        val fragments = ArrayList<Fragment>()
        mItineraryFragment = ItineraryFragment()
        fragments.add(HomeComposeFragment.newInstance())
        fragments.add(mItineraryFragment!!)
        fragments.add(MeFragment())

        val viewPagerAdapter = ViewPagerAdapter(this, fragments)
        mViewBinding!!.nsvLayout.adapter = viewPagerAdapter
        // The limit equals the page count, so every page stays alive.
        mViewBinding!!.nsvLayout.offscreenPageLimit = 3
        mViewBinding!!.nsvLayout.isUserInputEnabled = false

        mNavigationController = mViewBinding!!.pnvBottomTab.custom()
            .addItem(
                newTabItem(
                    com.example.resources.R.mipmap.ic_home_default,
                    com.example.resources.R.mipmap.ic_home_select,
                    getString(R.string.main_home)
                )
            )
            .addItem(
                newTabItem(
                    com.example.resources.R.mipmap.ic_itinerary_default,
                    com.example.resources.R.mipmap.ic_itinerary_select,
                    getString(R.string.main_itinerary)
                )
            )
            .addItem(
                newTabItem(
                    com.example.resources.R.mipmap.ic_me_default,
                    com.example.resources.R.mipmap.ic_me_select,
                    getString(R.string.main_me)
                )
            )
            .build()

        bindTabWithViewPager()
        selectTabSafely(pendingTabIndex, "rebuildWithoutAssistantTab")
    }


    override fun initListener() {
        // Shows the notification prompt whenever push notifications are off.
        if (!PushAgent.getInstance(application).isNotificationEnabled) {
            NotifyDialog()
                .show(supportFragmentManager)
        }
    }

    private fun showGetCardDialogIfNeed() {
        // The per-instance flag stops repeat requests on later resumes of this activity.
        if (hasRequestedGetCardDialogCheck) {
            return
        }
        val dailyStorage = DailyStorage(this)
        // The stored day marker stops the dialog across activity instances on the same day.
        val hasShownToday = dailyStorage.getIfValid(KEY_TODAY_GET_CARD_DIALOG_SHOWN, Boolean::class.java)
        if (hasShownToday == true) {

            return
        }
        // Set before the request, because the observer shows the dialog only while this flag is
        // true.
        hasRequestedGetCardDialogCheck = true
        requestCoupon()
    }

    private fun observeCoupon() {
        couponViewModel.couponListLiveData.observe(this) { response ->
            if (hasRequestedGetCardDialogCheck && response?.records?.any { isTodayCoupon(it) } == true) {
                // Marked before showing, so later checks today stop at the stored day marker.
                DailyStorage(this).saveForToday(KEY_TODAY_GET_CARD_DIALOG_SHOWN, true)
                GetCardDialog
                    .newInstance()
                    .show(supportFragmentManager)
            }
        }
    }

    private fun requestCoupon() {
        couponViewModel.getCouponListPage(1, 1)
    }

    private fun isTodayCoupon(item: CouponItem): Boolean {
        // A blank grant time counts as not today rather than being parsed.
        if (item.grantTime.isBlank()) {
            return false
        }
        // The time must match the pattern, for example "2000-01-01 08:30:00".
        return DateUtils.isToday(item.grantTime, "yyyy-MM-dd HH:mm:ss")
    }

    private fun initNavigationTab() {
        var builder: PageNavigationView.CustomBuilder = mViewBinding!!.pnvBottomTab.custom()
            .addItem(
                newTabItem(
                    com.example.resources.R.mipmap.ic_home_default,
                    com.example.resources.R.mipmap.ic_home_select,
                    getString(R.string.main_home)
                )
            )
            .addItem(
                newTabItem(
                    com.example.resources.R.mipmap.ic_itinerary_default,
                    com.example.resources.R.mipmap.ic_itinerary_select,
                    getString(R.string.main_itinerary)
                )
            )

        // Tab order must match the fragment order in initViewPager, because tab index and page
        // index are used as one.
        if (isAssistantTabShow) {
            builder = builder.addItem(
                newTabItem(
                    com.example.resources.R.mipmap.ic_assistant_default,
                    com.example.resources.R.mipmap.ic_assistant_select,
                    getString(R.string.main_assistant)
                )
            )
        }

        mNavigationController = builder.addItem(
            newTabItem(
                com.example.resources.R.mipmap.ic_me_default,
                com.example.resources.R.mipmap.ic_me_select,
                getString(R.string.main_me)
            )
        )
            .build()
    }

    private fun initViewPager() {
        val fragments = ArrayList<Fragment>()
        mItineraryFragment = ItineraryFragment()
        fragments.add(HomeComposeFragment())
        fragments.add(mItineraryFragment!!)
        if (isAssistantTabShow) {
            fragments.add(AssistantFragment())
        }
        fragments.add(MeFragment())

        val viewPagerAdapter = ViewPagerAdapter(this, fragments)
        mViewBinding!!.nsvLayout.adapter = viewPagerAdapter
        // One more page is kept off screen when the Assistant page is present, so all pages stay
        // alive.
        mViewBinding!!.nsvLayout.offscreenPageLimit = if (isAssistantTabShow) 4 else 3
        // Swiping is off, so page changes come only from the tabs or from code.
        mViewBinding!!.nsvLayout.isUserInputEnabled = false

        bindTabWithViewPager()
        selectTabSafely(pendingTabIndex, "initViewPager")
    }

    private fun bindTabWithViewPager() {
        // Without this, each rebuild would stack another callback on the same pager.
        pageChangeCallback?.let { mViewBinding!!.nsvLayout.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Page-to-tab direction: keeps the tab highlight and pendingTabIndex in step and
            // re-checks the Assistant flag.
            override fun onPageSelected(position: Int) {
                pendingTabIndex = position
                mNavigationController?.setSelect(position)
                tabQuery()
            }
        }
        mViewBinding!!.nsvLayout.registerOnPageChangeCallback(pageChangeCallback!!)
        mNavigationController?.addTabItemSelectedListener(object :
            OnTabItemSelectedListener {
            // Tab-to-page direction; the page moves with no animation.
            override fun onSelected(index: Int, old: Int) {
                pendingTabIndex = index
                // Index 1 is Itinerary in both layouts, so leaving it clears its coupon batch.
                if (index != 1) {
                    mItineraryFragment?.clearCouponBatchId()
                }
                mViewBinding!!.nsvLayout.setCurrentItem(index, false)
            }

            override fun onRepeat(index: Int) {
            }
        })
    }

    private fun setCurrentTab(index: Int) {
        selectTabSafely(index, "setCurrentTab")
    }

    /**
     * Clamps the index to the current tab count, for example a request for 3 with three tabs
     * becomes 2 and is logged with its source. With no controller nothing happens; with no tabs
     * the pending index is reset to 0.
     */
    private fun selectTabSafely(requestedIndex: Int, source: String) {
        val navigationController = mNavigationController ?: return
        val itemCount = navigationController.itemCount
        if (itemCount <= 0) {
            pendingTabIndex = 0
            return
        }
        val safeIndex = requestedIndex.coerceIn(0, itemCount - 1)
        if (safeIndex != requestedIndex) {
            LogUtil.w(
                TAG,
                "Clamp tab index from $requestedIndex to $safeIndex, itemCount=$itemCount, assistant=$isAssistantTabShow, source=$source"
            )
        }
        pendingTabIndex = safeIndex
        // Moves the pager only when it is elsewhere, then highlights the tab.
        if (mViewBinding!!.nsvLayout.currentItem != safeIndex) {
            mViewBinding!!.nsvLayout.setCurrentItem(safeIndex, false)
        }
        navigationController.setSelect(safeIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Falls back to pendingTabIndex when the binding is already gone.
        val currentTab = mViewBinding?.nsvLayout?.currentItem ?: pendingTabIndex
        outState.putInt(KEY_SELECTED_TAB_INDEX, currentTab)
        super.onSaveInstanceState(outState)
    }

    private fun checkVersion() {
        launchUI({
            request {
                emit(ApiManager.api.checkVersion())
            }
        }, {
            val isTodayShow =
                DailyStorage(this).getIfValid("isTodayShow", Boolean::class.java) ?: false
            // A forced update is shown every time; an optional one at most once a day under the
            // "isTodayShow" key.
            if (it.needUpdate) {
                if (it.forceUpdate) {
                    UpdateVersionDialog().show(
                        this,
                        it.latestVersion,
                        it.forceUpdate,
                        it.updateContent,
                        it.packageUrl,
                        it.reLogin
                    )
                } else {
                    if (!isTodayShow) {
                        DailyStorage(this).saveForToday("isTodayShow", true)
                        UpdateVersionDialog().show(
                            this,
                            it.latestVersion,
                            it.forceUpdate,
                            it.updateContent,
                            it.packageUrl,
                            it.reLogin
                        )
                    }
                }
            }
        }, { code, msg ->

        })
    }

    private fun newTabItem(drawable: Int, checkDrawable: Int, title: String) = NormalItemView(this).apply {
        initialize(drawable, checkDrawable, title)
        setTextCheckedColor(getColor(CommonR.color.green))
        setTextDefaultColor(getColor(CommonR.color.color33))
        onRepeat()
    }

    private fun getNavigationTabItem(
        drawable: Int,
        checkDrawable: Int,
        title: String
    ): NormalItemView {
        return newTabItem(drawable, checkDrawable, title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: String) {
        if ("logout" == event) {
            // Stops voice recording before leaving for the index screen.
            voiceEnd(this)
            ARouter.getInstance().build("/App/DriverIndexActivity")
                .navigation()
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkEvent(event: String) {
        if ("check" == event) {
            checkVersion()
        }
    }

    override fun onResume() {
        super.onResume()
        // Location is restarted only if it was set up earlier.
        onFront()
        tabQuery()
        checkInProgressOrderForVoice()
        // Runs after the voice check; it requests coupons at most once per activity instance.
        showGetCardDialogIfNeed()
    }

    fun onFront() {
        LogUtil.d(TAG, "onFront")
        if (LocationUtils.getInstance().isInitialized()) {
            LocationUtils.getInstance().startLocation(applicationContext)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexEvent(event: IndexEvent) {
        // Leaving Itinerary clears its coupon batch, as a tab tap does.
        if (event.index != 1) {
            mItineraryFragment?.clearCouponBatchId()
        }
        setCurrentTab(event.index)
        // A childIndex of -1 means no sub-page is chosen.
        if (event.childIndex != -1) {
            mItineraryFragment?.setPosition(event.childIndex)
        }
        tabQuery()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponItineraryEvent(event: CouponItineraryEvent) {
        // Always jumps to Itinerary at index 1, then opens the given sub-page.
        setCurrentTab(1)
        mItineraryFragment?.setPosition(event.childIndex, event.context)
        tabQuery()
    }

    private fun getOrderCount() {
        launchUI({
            getItineraryCount()
        }, {
            // The three order states are summed into one count and broadcast to other screens.
            val pendingCount = (it.RECEIVED + it.INPROGRESS + it.UNRECEIVED)
            EventBus.getDefault().post(ItineraryCountEvent(pendingCount))
        }, { code, msg ->

        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val TIME_DIFF = 1500
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press, or one more than 1500 ms after the last: shows the toast and consumes
            // the key. Example: presses at 0 ms and 1000 ms exit; a press at 2000 ms after that
            // first press shows the toast again.
            if (System.currentTimeMillis() - mExitTime > TIME_DIFF) {
                mExitTime = System.currentTimeMillis()
                ToastUtils.show(getString(R.string.exit_app))
                return false
            } else { //关闭页面
                // Ends the whole process, not just this activity.
                System.exit(0)
            }
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Cancelled first so pending tabQuery coroutines no longer touch the views.
        mainScope.cancel()
        super.onDestroy()
        mExitTime = 0
    }

    private fun checkInProgressOrderForVoice() {
        launchUI({
            getInProgressOrder()
        }, { order ->
            if (order.drvOrderId.isNotEmpty()) {
                if (!isRecording() || 
                    AudioRecordService.currentDrvOrderId != order.drvOrderId) {
                    checkVoicePermission(this, order.drvOrderId)
                }
            } else {
                // No in-progress order: any recording still running is stopped.
                if (isRecording()) {
                    voiceEnd(this)
                }
            }
        }, { code, msg ->
            LogUtil.d(TAG, "查询行程中订单失败: $msg")
            // A failed query is treated like having no order, so recording is stopped.
            if (isRecording()) {
                voiceEnd(this)
            }
        })
        
        // 初始化录音上传管理器
        RecordingUploadManager.getInstance(this).initialize()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomTabVisibilityEvent(event: BottomTabVisibilityEvent) {
        // The overlay is created lazily, added once to the tab bar's parent and later only shown
        // or hidden.
        val rootView = mViewBinding?.pnvBottomTab ?: return
        if (!event.visible) {
            if (tabOverlayView == null) {
                tabOverlayView = View(this).apply {
                    // The literal is a Long, so toInt() is needed to pass it as an ARGB colour.
                    setBackgroundColor(0x99000000.toInt())
                    // The empty listener consumes taps, so the tab bar underneath cannot be
                    // pressed.
                    setOnClickListener {
                        // 拦截点击，不穿透到底部 Tab
                    }
                }
            }

            // 获取父布局，确保 z 轴在 BottomNav 之上
            val decorView = rootView.parent as? ViewGroup ?: return

            // The constraints pin the overlay to the tab bar's bounds; they take effect only if
            // the parent is a ConstraintLayout.
            if (tabOverlayView?.parent == null) {
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                )
                // 约束：对齐底部 Tab
                params.topToTop = rootView.id
                params.bottomToBottom = rootView.id
                params.startToStart = rootView.id
                params.endToEnd = rootView.id
                
                // 确保盖在最上层
                tabOverlayView?.elevation = rootView.elevation + 1
                decorView.addView(tabOverlayView, params)
            }
            tabOverlayView?.visibility = View.VISIBLE

        } else {
            // Visible again: the overlay stays attached but is hidden.
            tabOverlayView?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderDialogEvent(event: TransferOrderDialogEvent) {
        // An open dialog only has its data replaced; if none exists, nothing happens.
        if (event.isDialogShow) {
            dialog?.searchDriverBean = event.data
        } else {
            // Only channel 1 opens a new dialog; other channels are ignored.
            if (1 == event.channel) {
                dialog =
                    TransferOrderBottomDialog(
                        event.data,
                        true,
                        event.context,
                        1
                    )
                dialog?.show(supportFragmentManager)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEvent(event: ItineraryCountEvent) {
    }

    companion object {
        private const val KEY_SELECTED_TAB_INDEX = "selected_tab_index"
        /**
         * Public, so other classes can use the same daily key for the coupon dialog.
         */
        const val KEY_TODAY_GET_CARD_DIALOG_SHOWN = "today_get_card_dialog_shown"
    }
}
