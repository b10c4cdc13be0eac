/*
 * Runs the driver home screen: it finds the device location to set a start point, shows a banner,
 * recent destinations, pending orders and a paged order list with two mutually exclusive filters,
 * and sends taps to address selection, map drawing, web pages and order details. initView only
 * wires views and adapters; loading starts in initViewData, which asks for location permission
 * once, then fetches pending orders and either gets a location fix (startHomeLocation,
 * mLocationObserver, locationSuccess) or loads orders directly. Order responses reach handlerData
 * through mOrderListEvent, which filters mViewModel.mOrderList by isShared and pages it by
 * mHomePageIndex. Addresses travel to other screens as JSON under the "map_point_start" and
 * "map_point_end" preference keys, and selected addresses come back as AddressInfoEvent on
 * EventBus.
 */
package com.garterix.driver.home

import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.annotation.EventBusRegister
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.map.fusionlocation.model.TencentGeoLocation
import com.tencent.map.geolocation.TencentLocation
import com.tencent.navix.api.location.GeoLocationObserver
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.dialog.VerifyDialog
import com.garterix.baselibrary.event.onLoadMoreListener
import com.garterix.baselibrary.event.onRefreshListener
import com.garterix.baselibrary.mvvm.fragment.BaseFragment
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.visible
import com.garterix.baselibrary.witget.CustomRefreshHeader
import com.garterix.driver.R
import com.garterix.driver.adapter.BannerImgAdapter
import com.garterix.driver.databinding.FragHomeBinding
import com.garterix.driver.dialog.AuthDialog
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.home.adapter.HomeOrderAdapter
import com.garterix.driver.home.adapter.HomePublishOrderAdapter
import com.garterix.driver.home.adapter.HomeSearchHistoryAdapter
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.model.HomeModel
import com.garterix.driver.home.vm.HomeViewModel
import com.garterix.driver.map.getLocationInfo
import com.garterix.driver.map.isOpenLocation
import com.garterix.driver.map.locationObserver
import com.garterix.driver.map.startLocation
import com.garterix.driver.map.stopLocation
import com.garterix.driver.map.tencentLocation
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.utils.confirmPeer
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventBusRegister
class HomeFragment : BaseFragment<FragHomeBinding, HomeViewModel>() {
    /**
     * Each adapter is created once by its init method; the null check there means later calls
     * reuse it and only reattach listeners.
     */
    private var mSearchHistoryAdapter: HomeSearchHistoryAdapter? = null
    private var mPublishOrderAdapter: HomePublishOrderAdapter? = null
    private var mOrderAdapter: HomeOrderAdapter? = null

    /**
     * The first onFragmentResume only sets this and returns, so data is reloaded on later resumes
     * only.
     */
    private var isFirstLoad = false// 是否初次进入页面
    /**
     * When true, the next data load gets a location fix before requesting orders; locationSuccess
     * clears it and pull-to-refresh sets it again.
     */
    private var isRequiresLocation = true // 是否需要请求定位
    /**
     * Stays null until a location fix or a start-address event arrives; the search click refuses
     * to continue while it is null.
     */
    private var startInfo: AddressInfo? = null// 起点位置信息

    /**
     * historyList mirrors the full history stored under "address_history"; historyAdapterList
     * holds only the entries currently shown.
     */
    private var historyList: MutableList<AddressInfo>? = null
    private var historyAdapterList: MutableList<AddressInfo>? = null//搜索历史
    /**
     * dataList is what the order adapter shows; the two filter lists accumulate matching items
     * across pages until page 1 is loaded again.
     */
    val dataList = ArrayList<OrderListBean>()// 顺废车、拼车全部数据列表
    val dataExclusiveList = ArrayList<OrderListBean>()// 顺废车数据列表
    val dataCarPoolingList = ArrayList<OrderListBean>()// 拼车数据列表
    /**
     * refreshView keeps at most one of these two flags true; both false means no filter.
     */
    private var isClickExclusive = false //专车
    private var isClickCarPooling = false//拼车

    private var isRequestLayout = false

    /**
     * Holds the LiveData from the last getBanner call so its observers can be removed before a new
     * one is observed.
     */
    private var bannerLiveData: LiveData<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.frag_home
    }

    override fun initVariableId(): Int {
        return 4
    }

    override fun onCreateViewModel(): HomeViewModel {
        return HomeViewModel(HomeModel())
    }

    /**
     * Only sets up views and listeners; no network request starts here except the banner.
     */
    override fun initView() {
        initStatusBar()
        initRefreshLayout()
        initAppBarLayout()
        initSearchHistory()
        initPublishOrder()
        initOrderList()
        initBanner()
    }

    private fun initBanner() {
        val banner = mViewModel.getBanner()
        // Without this removal, every resume and refresh would leave one more observer updating
        // the banner.
        bannerLiveData?.removeObservers(this)
        bannerLiveData = banner
        banner.observe(this) {
            // A null or empty banner list hides the banner view entirely.
            if (!it.isNullOrEmpty()) {
                mViewBinding.banner.visible()
                mViewBinding.banner.adapter = BannerImgAdapter(it)
                mViewBinding.banner.indicator = RectangleIndicator(mViewBinding.banner.context)
                mViewBinding.banner.setOnBannerListener(object : OnBannerListener<BannerBean> {
                    override fun OnBannerClick(data: BannerBean?, position: Int) {
                        // A jumpUrl that is null, empty or only whitespace makes the click do
                        // nothing; otherwise the web activity opens with bannerName as its title.
                        if (!data?.jumpUrl?.trim().isNullOrEmpty()) {
                            ARouter.getInstance().build("/App/CommonWebViewActivity")
                                .withString("title", data?.bannerName)
                                .withString("web_url", data?.jumpUrl)
                                .navigation()
                        }
                    }
                })
                // Autoplay starts only after the adapter, indicator and click listener are set.
                mViewBinding.banner.start()
            } else mViewBinding.banner.gone()
        }
    }

    private fun initStatusBar() {
        val statusBarHeight = Utils.getStatusBarHeight(mActivity)
        // The title is moved below the status bar only when a positive height is reported;
        // otherwise its margin stays as the layout sets it.
        if (statusBarHeight>0) {
            val layoutParams = mViewBinding.tvHomeTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
        }
    }

    // 自定义刷新头部
    private fun initRefreshLayout() {
        mViewBinding.srlLayout.setEnableLoadMore(true)
        val header = CustomRefreshHeader(mActivity, null)
        mViewBinding.srlLayout.setRefreshHeader(header)
        // Pull-to-refresh restarts from page 1, forces a new location fix and reloads the banner
        // before running the normal load path.
        mViewBinding.srlLayout.onRefreshListener {
            isRequiresLocation = true
            mViewModel.mHomePageIndex = 1
            initBanner()
            initViewData()
        }
        mViewBinding.srlLayout.onLoadMoreListener {
            // handlerData appends pages above 1 and steps the index back if the new page comes
            // back empty.
            mViewModel.mHomePageIndex++
            mViewModel.getHomeOrderList()
            // The footer is closed right after the request is sent, not when the response arrives.
            mViewBinding.srlLayout.finishLoadMore()
        }
    }

    /**
     * 监听appbar滑动
     */
    private fun initAppBarLayout() {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses; the background image moves with it.
        mViewBinding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            mViewBinding.ivHomeBg.translationY = verticalOffset.toFloat()
            if (verticalOffset == 0) {
                mViewBinding.srlLayout.setEnableRefresh(true)
                mViewBinding.llBottomLayout.visibility = View.GONE
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange - Utils.getStatusBarHeight(mActivity)) {
                StatusBarCompat.setStatusBarColor(mActivity, mActivity.resources.getColor(com.garterix.baselibrary.R.color.color_f5))
                mViewBinding.llBottomLayout.visibility = View.VISIBLE
                mViewBinding.srlLayout.setEnableRefresh(false)
            } else StatusBarCompat.setStatusBarColor(mActivity, mActivity.resources.getColor(com.garterix.baselibrary.R.color.transparent))
        }
    }

    override fun initViewListener() {
        //选择起点地址
        mViewBinding.layoutTop.llStartLocation.setOnClickListener {
            // The chosen address comes back through onAddressInfoEvent as a POINT_START event.
            ARouterUtils.toSelectAddress(AddressType.POINT_START.type)
        }

        //点击搜索
        mViewBinding.layoutTop.tvHomeSearch.setOnClickListener {
            // Searching needs location services on and a known start point; the start is stored as
            // JSON so the address screen can read it, and the chosen end returns as a POINT_END
            // event.
            if (!isOpenLocation(mActivity)) {
                ToastUtils.show(mActivity.resources.getString(R.string.location_error_msg))
                return@setOnClickListener
            }
            if (startInfo == null) {
                ToastUtils.show(mActivity.resources.getString(R.string.please_select_start_location))
                return@setOnClickListener
            }
            SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startInfo))
            ARouterUtils.toSelectAddress(AddressType.POINT_END.type)
        }

        //专车筛选
        mViewBinding.tvExclusive.setOnClickListener {
            // A second tap on the same filter clears it, so the list goes back to all orders.
            refreshView(1)
            mViewModel.mHomePageIndex = 1
            mViewModel.getHomeOrderList()
            // handlerData runs at once on the current mOrderList so the filter shows immediately;
            // it runs again when mOrderListEvent delivers the new page.
            handlerData()
        }

        //拼车筛选
        mViewBinding.tvCarPooling.setOnClickListener {
            refreshView(2)
            mViewModel.mHomePageIndex = 1
            mViewModel.getHomeOrderList()
            handlerData()
        }

        // 置顶
        mViewBinding.ivPinned.setOnClickListener {
            toTop()
        }

        // 刷新
        mViewBinding.ivRefresh.setOnClickListener {
            (mActivity as BaseActivity<*>).showLoading()
            mViewModel.mHomePageIndex = 1
            mViewModel.getHomeOrderList(true)
        }
        // 刷新
        mViewBinding.ndLayout.setTipsClickListener {
            (mActivity as BaseActivity<*>).showLoading()
            mViewModel.mHomePageIndex = 1
            mViewModel.getHomeOrderList(true)
            toTop()
        }
    }

    /**
     * Expands the header and scrolls to the top, then applies the same state the offset listener
     * sets at offset 0: transparent status bar, hidden bottom layout, refresh enabled.
     */
    private fun toTop() {
        StatusBarCompat.setStatusBarColor(
            mActivity,
            mActivity.resources.getColor(com.garterix.baselibrary.R.color.transparent)
        )
        // Only a child of CoordinatorLayout carries a behavior, so the cast is guarded first.
        if (mViewBinding.appBar.layoutParams is CoordinatorLayout.LayoutParams) {
            val layoutParams = mViewBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams?
            val behavior = layoutParams!!.behavior
            if (behavior is AppBarLayout.Behavior) {
                val appBarLayoutBehavior = behavior
                if (appBarLayoutBehavior.topAndBottomOffset != 0) {
                    // Writing the behavior offset directly moves the app bar back to fully
                    // expanded without going through a scroll gesture.
                    appBarLayoutBehavior.topAndBottomOffset = 0
                }
            }
        }
        mViewBinding.nsvLayout.fullScroll(View.FOCUS_UP)
        val pm = mViewBinding.cltAppBar.layoutParams as ViewGroup.MarginLayoutParams
        mViewBinding.llBottomLayout.visibility = View.GONE
        mViewBinding.srlLayout.setEnableRefresh(true)
        // The margin change only takes effect after the requestLayout call below.
        pm.topMargin = 0
        mViewBinding.cltAppBar.requestLayout()
        isRequestLayout = false
    }

    /**
     * The default code 100003 shows the no-order state; isHide just hides the stub whatever the
     * code.
     */
    private fun showViewStub(code: Int = 100003, isHide: Boolean = false) {
        if (isHide) {
            mViewBinding.ndLayout.visibility = View.GONE
        } else {
            // While the adapter still holds orders the stub is not shown, so an error never covers
            // a list that is already visible.
            if (!mOrderAdapter?.data.isNullOrEmpty()) return
            var strMsg = mActivity.resources.getString(com.garterix.baselibrary.R.string.network_error)
            var imgRes = com.example.resources.R.mipmap.ic_net_error
            // Codes other than 100002, 100003 and 100004 keep the network-error text and image set
            // above; for example showViewStub(100002) shows the service-error pair.
            when (code) {
                100002 -> {// 服务器异常
                    strMsg = mActivity.resources.getString(com.garterix.baselibrary.R.string.service_error)
                    imgRes = com.example.resources.R.mipmap.ic_service_error
                }
                100003 -> {
                    strMsg = mActivity.resources.getString(R.string.home_no_order)
                    imgRes = com.example.resources.R.mipmap.ic_plaza_no_order
                }
                100004 -> {
                    strMsg = mActivity.resources.getString(com.garterix.baselibrary.R.string.load_error)
                    imgRes = com.example.resources.R.mipmap.ic_net_load_failure
                }
            }
            mViewBinding.ndLayout.apply {
                isShowRefresh(true)
                showTip_noData(strMsg, imgRes)
            }
        }
    }

    override fun initViewObservable() {
        // 待发布订单列表
        mViewModel.mPublishOrderList.observe(this) {
            // Pending orders are replaced as a whole on each emission, with no paging.
            mPublishOrderAdapter?.run {
                setNewData(it)
                notifyDataSetChanged()
            }
        }

        mViewModel.mOrderListEvent.observe(this) {
            handlerData()
            (mActivity as BaseActivity<*>).hideLoading()
        }

        // An error closes the refresh header and loading indicator; with orders on screen only a
        // toast appears, otherwise the stub shows 100004 when location is off or the view model's
        // code when it is on.
        mViewModel.mOrderListError.observe(this) {
            mViewBinding.srlLayout.finishRefresh()
            ((mActivity as BaseActivity<*>).hideLoading())
            if (mOrderAdapter?.data?.size!! > 0) {
                ToastUtils.show(mActivity.resources.getString(com.garterix.baselibrary.R.string.network_error))
            } else if (mOrderAdapter?.data?.size == 0) {
                if (!isOpenLocation(mActivity)) showViewStub(
                    100004
                ) else showViewStub(it)
            }
        }
    }

    /**
     * The permission prompt runs only while the "home_request_permissions" flag is unset; once
     * set, this goes straight to the same path as a granted request.
     */
    override fun initViewData() {
        mViewModel.mHomePageIndex = 1
        if (!SPUtil.getBoolean("home_request_permissions")) {
            requestPermissions()
        } else {
            mViewModel.getPublishOrder()
            if (isRequiresLocation) startHomeLocation() else {
                mViewModel.getHomeOrderList()
            }
        }
    }

    /**
     * 定位成功
     */
    private fun locationSuccess(location: TencentLocation) {
        // A fix missing its city, name or address is ignored completely: no orders are requested
        // and isRequiresLocation stays true.
        if (location.city.isNullOrEmpty() || location.name.isNullOrEmpty() || location.address.isNullOrEmpty()) return
        val start = mActivity.resources.getString(R.string.home_starting_position_start)
        val end = mActivity.resources.getString(R.string.home_starting_position_end)
        // Wraps the place name in corner brackets, colored green between black start and end
        // strings, and Html.fromHtml turns the markup into styled text for startLocation.
        val strLocation =
            "<font color=\"" + mActivity.resources.getColor(com.garterix.baselibrary.R.color.black) + "\">${start}</font>" +
                    "<font color=\"" + mActivity.resources.getColor(com.garterix.baselibrary.R.color.green) + "\">${"「${location.name}」"}</font>" +
                    "<font color=\"" + mActivity.resources.getColor(com.garterix.baselibrary.R.color.black) + "\">${end}</font>"
        // This start point is what the search and publish paths later store as JSON.
        startInfo = AddressInfo(location.city, location.name, location.address, LatLng(location.latitude, location.longitude))
        mViewModel.startLocation.set(Html.fromHtml(strLocation))
        mViewModel.cityName.set(location.city)
        // Orders are requested only after a usable fix, and clearing isRequiresLocation lets later
        // loads skip the fix until the next pull-to-refresh.
        mViewModel.getHomeOrderList()
        isRequiresLocation = false
        mOrderAdapter?.isOpenLocation = true
    }

    /**
     * 定位失败
     */
    private fun locationFailed() {
        // The stored start is overwritten so other screens do not reuse an earlier start point
        // after a failed fix.
        SPUtils.getInstance().put("map_point_start", "")
        mViewBinding.srlLayout.finishRefresh()
        // Shows the load-failure stub, which still stays hidden if orders are already listed.
        showViewStub(100004)
        ((mActivity as BaseActivity<*>).hideLoading())
        mViewModel.startLocation.set(Html.fromHtml(mActivity.resources.getString(R.string.location_get_error)))
        mOrderAdapter?.isOpenLocation = false
    }

    /**
     * 初始化搜索
     */
    private fun initSearchHistory() {
        // The horizontal list and its adapter are built once; the click listener is reattached on
        // each call.
        if (mSearchHistoryAdapter == null) {
            val layoutManager = LinearLayoutManager(mActivity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mViewBinding.layoutTop.rvHomeSearchHistory.apply {
                setLayoutManager(layoutManager)
            }
            mSearchHistoryAdapter = HomeSearchHistoryAdapter()
            mViewBinding.layoutTop.rvHomeSearchHistory.adapter = mSearchHistoryAdapter
        }
        mSearchHistoryAdapter?.setOnItemClickListener { adapter, _, position ->
            var bean = adapter.data[position] as AddressInfo
            historyAdapterList?.add(0, bean)
            historyList?.add(0, bean)
            SPUtil.put("address_history", GsonUtils.toJson(historyList))
            refreshSearchList()
            toPublishOrder(bean)
        }
        // 刷新数据
        refreshSearchList()
    }

    /**
     * Reloads history from preferences, picks what the horizontal list shows, and saves the
     * history back.
     */
    private fun refreshSearchList() {
        // 本地历史记录
        val json = SPUtil.getString("address_history")
        // When nothing is stored, historyList keeps its current value instead of being reset.
        json?.let {
            val typeToken = object : TypeToken<MutableList<AddressInfo>?>() {}.type
            historyList = GsonUtils.fromJson(json, typeToken)
        }

        // A null or empty history becomes a new empty list so the !! calls below have a list to
        // work on.
        if (historyList.isNullOrEmpty()) {
            historyList = ArrayList<AddressInfo>()
        }

        if (historyAdapterList.isNullOrEmpty()) {
            historyAdapterList = ArrayList<AddressInfo>()
        }

        // Cleared before refilling, so repeated calls never stack duplicate rows.
        historyAdapterList?.clear()

        // Keeps the first entry for each title in stored order; an entry whose title was already
        // seen is skipped.
        val distinctList: MutableList<AddressInfo>? = historyList?.let { originalList ->
            val distinctList = mutableListOf<AddressInfo>()
            val seenTitles = mutableSetOf<String?>()
            for (history in originalList) {
                if (seenTitles.add(history.title)) {
                    distinctList.add(history)
                }
            }
            distinctList
        }


        // With titles [A, B, A, C, D, E, F] the distinct list has 6 entries, so take(5) gives [A,
        // B, C, D, E] and takeLast of the 7-entry history size keeps all five; with [A, A, B] the
        // distinct list has 2, so the full history [A, A, B] is shown.
        if (distinctList?.size!! >= 5) {
            historyAdapterList?.addAll(distinctList?.take(5)?.takeLast(historyList!!.size)!!.toMutableList())
        } else {
            historyAdapterList?.addAll(historyList!!)
        }

        mSearchHistoryAdapter?.setNewData(historyAdapterList)

        //保存搜索历史
        SPUtil.put("address_history", GsonUtils.toJson(historyList?.distinct()))

        mSearchHistoryAdapter?.notifyDataSetChanged()
    }

    /**
     * 初始化待发布订单列表
     */
    private fun initPublishOrder() {
        if (mPublishOrderAdapter == null) {
            val layoutManager = LinearLayoutManager(mActivity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mViewBinding.layoutTop.rvHomePublishOrder.apply {
                setLayoutManager(layoutManager)
            }
            mPublishOrderAdapter = HomePublishOrderAdapter()
            mViewBinding.layoutTop.rvHomePublishOrder.adapter = mPublishOrderAdapter
        }
        // Opens PeerOrderActivity with the tapped order passed as a Serializable under
        // "ARouter_bundle".
        mPublishOrderAdapter?.setOnItemClickListener { adapter, _, position ->
            if (adapter.data.size > 0) {
                adapter.data[position].let {
                    val bean = it as OrderListBean
                    ARouter.getInstance().build("/App/PeerOrderActivity")
                        .withSerializable("ARouter_bundle", bean)
                        .navigation()
                }
            }

        }
    }

    /**
     * 初始化订单列表
     */
    private fun initOrderList() {
        if (mOrderAdapter == null) {
            val layoutManager = LinearLayoutManager(mActivity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mViewBinding.rvHomeOrder.apply {
                setLayoutManager(layoutManager)
            }
            mOrderAdapter = HomeOrderAdapter()
            mViewBinding.rvHomeOrder.adapter = mOrderAdapter
        }
        // A row tap opens the order on the map screen; the tv_confirm_peer child opens a
        // confirmation sheet before joining.
        mOrderAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as OrderListBean
            toOrderDetails(bean)
        }

        mOrderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_confirm_peer -> {
                    CommonSheetDialog.newInstance()
                        .setCommonTips(getText(com.garterix.baselibrary.R.string.order_detail_dialog1).toString())
                        .setCommonContent(getText(com.garterix.baselibrary.R.string.order_detail_dialog2).toString())
                        .setCommonCancel(getText(com.garterix.baselibrary.R.string.submit_cancel).toString())
                        .setCommonOk(getText(com.garterix.baselibrary.R.string.order_detail_btn).toString())
                        .setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
                            override fun onCommonOk() {
                                // The order is read from the adapter at the moment OK is pressed,
                                // using the position captured when the sheet opened.
                                val bean = adapter.data[position] as OrderListBean
                                onConfirmPeer(bean)
                            }
                        })
                        .show(childFragmentManager, "HomeFragment")
                }
            }

        }

    }

    /**
     * The banner reloads on every resume; from the second resume on, data reloads only when
     * location services are on, and the history list is always refreshed.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        setStatusBarColor(com.garterix.baselibrary.R.color.transparent)
        initBanner()
        if (!isFirstLoad) {
            isFirstLoad = true
            return
        }
        if (isOpenLocation(mActivity)) initViewData()
        refreshSearchList()
    }

    /**
     * 请求定位权限
     */
    private fun requestPermissions() {
        // Both coarse and fine location are requested together.
        val permissions = arrayOf(
            Permission.ACCESS_COARSE_LOCATION,
            Permission.ACCESS_FINE_LOCATION
        )
        XXPermissions.with(this)
            .permission(*permissions)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant is handled as a failed location.
                    if (!all) {
                        locationFailed()
                        return
                    }
                    mViewModel.getPublishOrder()
                    if (isRequiresLocation) startHomeLocation() else {
                        mViewModel.getHomeOrderList()
                    }
                }

                // Any denial sets the failed-location state; a permanent denial also shows
                // AuthDialog, whose quit button runs locationFailed again.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    locationFailed()
                    // 弹出一个dialog
                    if (doNotAskAgain) {
                        AuthDialog
                            .newInstance()
                            .setClickListener(object : AuthDialog.OnClickListener {
                                override fun onQuit() {
                                    locationFailed()
                                }

                                override fun onOpen() {

                                }
                            })
                            .show(childFragmentManager)
                    }
                }
            })
        // The flag is stored right after the request starts, before any result, so the prompt is
        // not shown again automatically even after a denial.
        SPUtil.put("home_request_permissions", true)
    }

    /**
     * 开启定位
     */
    private fun startHomeLocation() {
        // A cached fix is reused only while location services are on; otherwise a new one-shot
        // update is started.
        if (tencentLocation != null) {
            if (isOpenLocation(mActivity)) {
                locationSuccess(tencentLocation!!)
                return
            }
        }
        getLocationInfo(mActivity.applicationContext)
        // The shared observer variable is pointed at this fragment's observer so the next update
        // is delivered here.
        locationObserver = mLocationObserver
        startLocation()
    }

    private val mLocationObserver: GeoLocationObserver = object : GeoLocationObserver {
        override fun onGeoLocationChanged(tencentGeoLocation: TencentGeoLocation?) {
            // Status 0 is treated as success; the fix is cached in the shared tencentLocation so
            // the next startHomeLocation can reuse it.
            if (tencentGeoLocation != null && tencentGeoLocation.status == 0) {
                tencentLocation = tencentGeoLocation.location
                tencentLocation?.let {
                    locationSuccess(tencentLocation!!)
                }
            } else locationFailed()
            // Updates stop after the first callback whether it succeeded or failed, so each call
            // gives at most one fix.
            stopLocation()
        }
    }

    /**
     * 监听地址变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressInfoEvent(event: AddressInfoEvent) {
        // A new start point only changes the label and startInfo and does not reload orders; a new
        // end point refreshes history and opens the publish flow.
        if (event.type == AddressType.POINT_START.type) {
            var start = mActivity.resources.getString(R.string.home_starting_position_start)
            var end = mActivity.resources.getString(R.string.home_starting_position_end)
            var strLocation =
                "<font color=\"" + mActivity.resources.getColor(com.garterix.baselibrary.R.color.black) + "\">${start}</font>" +
                        "<font color=\"" + mActivity.resources.getColor(com.garterix.baselibrary.R.color.green) + "\">${"「${event.info.title}」"}</font>" +
                        "<font color=\"" + mActivity.resources.getColor(com.garterix.baselibrary.R.color.black) + "\">${end}</font>"
            mViewModel.startLocation.set(Html.fromHtml(strLocation))
            startInfo = event.info
        } else if (event.type == AddressType.POINT_END.type) {
            mViewModel.endLocation.set(event.info.title)
            refreshSearchList()
            toPublishOrder(event.info)
        }
    }

    /**
     * 去发布订单
     */
    private fun toPublishOrder(info: AddressInfo) {
        // Both ends are written as JSON before the map screen opens, and the end label goes back
        // to the search hint.
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startInfo))
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(info))
        ARouterUtils.toMapDraw(ItineraryType.CREATE_ITINERARY.type)
        mViewModel.endLocation.set(BaseApplication.application.resources.getString(R.string.home_search_edit))
    }


    /**
     * 参与订单
     */
    fun onConfirmPeer(orderBean: OrderListBean) {
        // launchUI takes the request, a success callback and an error callback; success opens the
        // order on the map screen.
        launchUI(
            {
                val orderId = orderBean.paxOrderId
                confirmPeer(orderId)
            },
            {
                //成功
                toOrderDetails(orderBean)
            },
            { code, msg ->
                when (code) {
                    else -> {
                        // An error message equal to the hy string resource opens VerifyDialog; any
                        // other message is shown as a toast.
                        if (msg == getString(com.garterix.baselibrary.R.string.hy)) {
                            VerifyDialog().show(childFragmentManager)
                        } else {
                            ToastUtils.show(msg)
                        }
                    }
                }
            }
        )
    }

    /**
     * 去订单详情
     */
    private fun toOrderDetails(orderBean: OrderListBean) {
        // The order's X coordinate is passed as latitude and Y as longitude for both ends.
        val startInfo = AddressInfo(
            orderBean.startCityName,
            orderBean.startDetailAddress,
            orderBean.startAddress,
            LatLng(
                orderBean.startLocationX.toDouble(),
                orderBean.startLocationY.toDouble()
            )
        )
        val endInfo = AddressInfo(
            orderBean.endCityName,
            orderBean.endDetailAddress,
            orderBean.endAddress,
            LatLng(
                orderBean.endLocationX.toDouble(),
                orderBean.endLocationY.toDouble()
            )
        )
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startInfo))
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(endInfo))
        // The map screen reads both stored ends and gets paxOrderId to identify the order.
        ARouterUtils.toMapDraw(ItineraryType.ITINERARY_DETAILS.type, orderBean.paxOrderId)
    }

    /**
     * 更新UI
     */
    private fun refreshView(position: Int) {
        // Both filter labels go back to color33 first, so at most one is green afterwards.
        mViewBinding.tvExclusive.setTextColor(
            BaseApplication.application.resources.getColor(
                com.garterix.baselibrary.R.color.color33
            )
        )
        mViewBinding.tvCarPooling.setTextColor(
            BaseApplication.application.resources.getColor(
                com.garterix.baselibrary.R.color.color33
            )
        )
        // From no filter, tapping 1 sets isClickExclusive and turns its label green; tapping 1
        // again clears it and leaves both labels grey. Case 3 clears both flags.
        when (position) {
            1 -> {
                isClickExclusive = !isClickExclusive
                isClickCarPooling = false
                if (isClickExclusive) {
                    mViewBinding.tvExclusive.setTextColor(
                        BaseApplication.application.resources.getColor(
                            com.garterix.baselibrary.R.color.green
                        )
                    )
                }
            }
            2 -> {
                isClickCarPooling = !isClickCarPooling
                isClickExclusive = false
                if (isClickCarPooling) {
                    mViewBinding.tvCarPooling.setTextColor(
                        BaseApplication.application.resources.getColor(
                            com.garterix.baselibrary.R.color.green
                        )
                    )
                }
            }
            3 -> {
                isClickExclusive = false
                isClickCarPooling = false
            }
        }
    }

    /**
     * Builds dataList from the current response according to the active filter and page, then
     * updates the list, the empty state and the scroll position.
     */
    private fun handlerData() {
        val list = mViewModel.mOrderList.get() as ArrayList<OrderListBean>?
        if (list != null) {
            if (isClickExclusive) {//专车
                // Page 1 clears the accumulator; later pages append to it, and dataList is rebuilt
                // from the accumulator each time.
                if (mViewModel.mHomePageIndex == 1) {
                    dataList.clear()
                    dataExclusiveList.clear()
                }
                for (item in list) {
                    // The exclusive filter keeps orders with isShared 1, and the car-pooling
                    // branch below keeps isShared 0.
                    if (item.isShared == 1) {
                        dataExclusiveList.add(item)
                    }
                }
                dataList.clear()
                dataList.addAll(dataExclusiveList)
            } else if (isClickCarPooling) {//拼车
                if (mViewModel.mHomePageIndex == 1) {
                    dataList.clear()
                    dataCarPoolingList.clear()
                }
                for (item in list) {
                    if (item.isShared == 0) {
                        dataCarPoolingList.add(item)
                    }
                }
                dataList.clear()
                dataList.addAll(dataCarPoolingList)
            } else {
                // With no filter, page 1 replaces dataList and later pages append the raw
                // response.
                if (mViewModel.mHomePageIndex == 1) dataList.clear()
                dataList.addAll(list)
            }

            // An empty result on page 1 clears the adapter and shows the no-order stub; on a later
            // page the index steps back, so if page 3 is empty the index returns to 2 and the next
            // load-more asks for 3 again.
            if (dataList.size == 0) {
                if (mViewModel.mHomePageIndex == 1) {
                    mOrderAdapter?.data?.clear()
                    showViewStub()
                }
                if (mViewModel.mHomePageIndex > 1) mViewModel.mHomePageIndex--
            } else {
                showViewStub(isHide = true)
                mOrderAdapter?.setNewData(dataList)
            }

            // The adapter's location flag follows whether location services are currently on.
            if (!isOpenLocation(mActivity)) mOrderAdapter?.isOpenLocation =
                false else mOrderAdapter?.isOpenLocation = true
            mOrderAdapter?.notifyDataSetChanged()
            mViewBinding.srlLayout.finishRefresh()
            // On page 1 with a filter active, the scroll is posted so it runs after the new rows
            // are laid out.
            if ((isClickExclusive || isClickCarPooling) && mViewModel.mHomePageIndex == 1) {
                mViewBinding.nsvLayout.post {
                    mViewBinding.nsvLayout.scrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Clears the history lists and drops references to them when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!historyList.isNullOrEmpty()) {
            historyList?.clear()
            historyList = null
        }
        if (!historyAdapterList.isNullOrEmpty()) {
            historyAdapterList?.clear()
            historyAdapterList = null
        }
    }

}
