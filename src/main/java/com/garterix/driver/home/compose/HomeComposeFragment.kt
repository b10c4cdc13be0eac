/*
 * Hosts the home screen as Compose content inside a Fragment and turns every HomeScreen callback
 * into navigation, dialogs, SPUtils writes or view model calls. Each resume reloads banners,
 * notices and search history, then either asks for location permission once or goes straight to
 * loading publish orders and order data. Order loading needs a start point: startHomeLocation
 * reuses a cached TencentLocation or starts a request whose result arrives through
 * mLocationObserver or an EventBus TencentLocation event, and locationSuccess passes it to the
 * view model before loadOrderData runs. The flags isLocating, isRequiresLocation and
 * shouldRefreshAfterLocation are shared by these paths to suppress duplicate requests and carry a
 * pending refresh until a fix arrives. The fragment stays on the default EventBus from onCreate to
 * onDestroy and also takes AddressInfoEvent picks for the start and end points.
 */
package com.garterix.driver.home.compose

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonElement
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.map.fusionlocation.model.TencentGeoLocation
import com.tencent.map.geolocation.TencentLocation
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.location.GeoLocationObserver
import com.garterix.baselibrary.R as BaseR
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.AuthDialog
import com.garterix.baselibrary.dialog.CommonSheetDialog
import com.garterix.baselibrary.dialog.ConfirmPeerLoadingDialog
import com.garterix.baselibrary.dialog.VerifyDialog
import com.garterix.baselibrary.retrofit.ExceptionHandler
import com.garterix.baselibrary.retrofit.unauthorizedMessage
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.getLocationInfo
import com.garterix.baselibrary.utils.isOpenLocation
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.locationObserver
import com.garterix.baselibrary.utils.startLocation
import com.garterix.baselibrary.utils.stopLocation
import com.garterix.baselibrary.utils.tencentLocation
import com.garterix.driver.AppContext
import com.garterix.driver.R
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.event.BottomTabVisibilityEvent
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.compose.ui.HomeScreen
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.utils.confirmPeer
import com.garterix.driver.utils.confirmPeerResult
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeComposeFragment : Fragment() {

    companion object {
        /**
         * Tag used to look up an AuthDialog already in childFragmentManager, so only one location
         * prompt is on screen at a time.
         */
        private const val LOCATION_AUTH_DIALOG_TAG = "LocationAuthDialog"
        /**
         * orderStatus value in the confirmPeer response that sends the flow into polling instead
         * of straight to the order detail.
         */
        private const val ORDER_STATUS_PK_ING = "PK_ING"

        fun newInstance(): HomeComposeFragment {
            return HomeComposeFragment()
        }
    }

    /**
     * Scoped to the fragment by viewModels(), so its state outlives the ComposeView, which is
     * rebuilt in each onCreateView.
     */
    private val viewModel: HomeComposeViewModel by viewModels()
    /**
     * Created in onCreateView and given its content in onViewCreated.
     */
    private var composeView: ComposeView? = null

    // 定位状态
    private var isFirstLoad = false
    /**
     * Set when a location request was started for a pull-to-refresh. locationSuccess reads and
     * clears it to choose refresh() over a plain load, and handleLocationFailure clears it.
     */
    private var shouldRefreshAfterLocation = false
    /**
     * Becomes true once the user quits the AuthDialog. After that, non-forced prompts skip the
     * dialog and run their quit action directly. It lives only as long as this fragment instance.
     */
    private var hasDismissedLocationAuthDialog = false
    /**
     * Keeps startHomeLocation from starting a second request while one is running. Every result
     * path clears it.
     */
    private var isLocating = false
    /**
     * True until a start point is known from a location fix or an address pick. While it is true,
     * ensureLocationReady locates again instead of reusing startInfo.
     */
    private var isRequiresLocation = true // 是否需要定位

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration covers the whole fragment lifetime, not just the view's, so the subscriber
        // methods below can run while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DisposeOnViewTreeLifecycleDestroyed disposes the composition when the fragment's view
        // lifecycle is destroyed, not when the view is detached from the window.
        composeView = ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
        }
        return composeView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
    }

    // 设置Compose内容
    private fun setupComposeContent() {
        composeView?.setContent {
            HomeScreen(
                viewModel = viewModel,
                onStartLocationClick = {
                    ARouterUtils.toSelectAddress(AddressType.POINT_START.type)
                },
                onEndInfoClick = {
                    activity?.let { fragmentActivity ->
                        if (isOpenLocation(fragmentActivity)) {
                            // Picking a destination requires a start. The start is saved under
                            // map_point_start before the end selection opens.
                            val startInfo = viewModel.startInfo.value
                            if (startInfo == null) {
                                ToastUtils.show(getString(R.string.please_select_start_location))
                            } else {
                                SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startInfo))
                                ARouterUtils.toSelectAddress(AddressType.POINT_END.type)
                            }
                        } else {
                            ToastUtils.show(getString(R.string.location_error_msg))
                        }
                    }
                },
                onHintInfoSelected = { addressInfo ->
                    viewModel.loadSearchHistory()
                    toPublishOrder(addressInfo)
                },
                onItemClick = { order ->
                    ARouter.getInstance()
                        .build("/App/PeerOrderActivity")
                        .withSerializable("ARouter_bundle", order)
                        .navigation()
                },
                onBannerClick = { item ->
                    item.jumpUrl?.trim()?.let { url ->
                        if (url.isNotEmpty()) {
                            // Only a URL that is non-empty after trimming opens the web view.
                            ARouter.getInstance()
                                .build("/App/CommonWebViewActivity")
                                .withString("title", item.bannerName)
                                .withString("web_url", item.jumpUrl)
                                .navigation()
                        }
                    }
                },
                onAfficheClick = { affiche ->
                    handleAfficheClick(affiche)
                },
                onOrderStatusClick = { order ->
                    // 订单状态点击，导航到订单详情
                    navigateToOrderDetail(order)
                },
                onConfirmPeerClick = { order ->
                    // 确认应约点击，弹出确认对话框
                    if (isAdded) {
                        // The isAdded check guards getText and childFragmentManager. Only the OK
                        // button continues into onConfirmPeerAction; cancelling does nothing.
                        CommonSheetDialog.newInstance()
                            .setCommonTips(getText(BaseR.string.order_detail_dialog1).toString())
                            .setCommonContent(getText(BaseR.string.order_detail_dialog2).toString())
                            .setCommonCancel(getText(BaseR.string.submit_cancel).toString())
                            .setCommonOk(getText(BaseR.string.order_detail_btn).toString())
                            .setOnCommonListener(object : CommonSheetDialog.OnCommonListener {
                                override fun onCommonOk() {
                                    onConfirmPeerAction(order)
                                }
                            })
                            .show(childFragmentManager, "HomeFragment")
                    }
                },
                onViewDetailClick = { order ->
                    navigateToOrderDetail(order)
                },
                onStatusBarConfigChanged = { isHome ->
                    activity?.let { fragmentActivity ->
                        if (isHome) {
                            // Home mode uses a white status bar; any other mode makes it
                            // transparent.
                            StatusBarCompat.setStatusBarColor(fragmentActivity, Color.WHITE)
                        } else {
                            StatusBarCompat.setTransStatusBar(fragmentActivity, true)
                        }
                    }
                },
                onBottomBarVisibilityChanged = { isHome ->
                    EventBus.getDefault().post(BottomTabVisibilityEvent(!isHome))
                },
                onLocationAction = { onPermissionGrantedAction ->
                    activity?.let { fragmentActivity ->
                        if (isOpenLocation(fragmentActivity)) {
                            // The screen supplies the action to run once location is available.
                            // When location is off, a forced AuthDialog appears even after an
                            // earlier dismissal, and both buttons stop the refresh indicator.
                            onPermissionGrantedAction()
                        } else {
                            showLocationAuthDialog(
                                forceShow = true,
                                onQuitAction = {
                                    viewModel.stopRefreshing()
                                    viewModel.onLocationFailed()
                                },
                                onOpenAction = {
                                    viewModel.stopRefreshing()
                                }
                            )
                        }
                    }
                },
                onRefreshHomeData = {
                    refreshHomeData()
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A sticky String event is posted on every resume, so later subscribers for String still
        // receive it.
        EventBus.getDefault().postSticky("check")

        // 触发数据刷新
        viewModel.loadBanners()
        // These three reloads run on every resume, whatever the location state.
        viewModel.loadAffiches()
        viewModel.loadSearchHistory()

        if (!isFirstLoad) {
            isFirstLoad = true
            // The first resume always goes through initData, even with location off, so the
            // permission request or failure state happens at least once. Later resumes with
            // location off keep whatever state the screen already shows.
            initData()
        } else {
            val location = activity?.let { isOpenLocation(it) } ?: false
            if (location) {
                initData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initData() {
        // The flag is written as soon as the request starts, so this screen asks for permission at
        // most once. Later calls load data directly and leave a missing location to
        // ensureLocationReady.
        if (!SPUtil.getBoolean("home_request_permissions")) {
            requestPermissions()
        } else {
            loadHomeData()
        }
    }

    private fun requestPermissions() {
        requestLocationPermission()
        // The flag is written right after the request is issued, not in a callback, so leaving
        // during the prompt does not cause it to be asked again.
        SPUtil.put("home_request_permissions", true)
    }

    private fun loadHomeData() {
        // 加载发单推荐
        viewModel.loadPublishOrders()

        // 加载订单数据
        ensureLocationReady(
            refreshAfterLocation = false,
            promptForSystemLocation = false
        )
    }

    private fun requestLocationPermission() {
        // Shared by both callbacks, so whichever runs first decides the outcome and the other
        // returns early.
        var permissionHandled = false
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (permissionHandled) {
                        return
                    }

                    permissionHandled = true
                    // The actual permission state decides, not allGranted. Either coarse or fine
                    // is enough to go on.
                    if (!hasAnyLocationPermission()) {
                        viewModel.onLocationFailed()
                        return
                    }

                    loadHomeData()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (permissionHandled) {
                        return
                    }

                    // A partial denial still counts as success when either permission is held, for
                    // example coarse granted and fine denied.
                    if (hasAnyLocationPermission()) {
                        permissionHandled = true
                        loadHomeData()
                        return
                    }

                    viewModel.onLocationFailed()
                    // With doNotAskAgain, the system will not prompt again, so a forced AuthDialog
                    // is shown. Otherwise the failure state is enough.
                    if (doNotAskAgain && isAdded) {
                        permissionHandled = true
                        showLocationAuthDialog(
                            forceShow = true,
                            onQuitAction = { viewModel.onLocationFailed() }
                        )
                    } else {
                        permissionHandled = true
                    }
                }
            })
    }

    /**
     * Returns true when either location permission is granted, and false when the fragment is
     * detached.
     */
    private fun hasAnyLocationPermission(): Boolean {
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PERMISSION_GRANTED
    }

    /**
     * Pull-to-refresh path. A known location ends in viewModel.refresh(). With location off, it
     * only stops the indicator and marks failure, without a dialog.
     */
    private fun refreshHomeData() {
        ensureLocationReady(
            refreshAfterLocation = true,
            promptForSystemLocation = false
        )
    }

    /**
     * Gate in front of every order load. With location off, it prompts or marks failure and
     * returns. With location on, it either locates again or loads at once with the existing start.
     */
    private fun ensureLocationReady(
        refreshAfterLocation: Boolean,
        promptForSystemLocation: Boolean
    ) {
        val fragmentActivity = activity ?: return
        if (!isOpenLocation(fragmentActivity)) {
            if (promptForSystemLocation) {
                showLocationAuthDialog(
                    onQuitAction = {
                        viewModel.stopRefreshing()
                        viewModel.onLocationFailed()
                    },
                    onOpenAction = {
                        viewModel.stopRefreshing()
                    }
                )
            } else {
                viewModel.stopRefreshing()
                viewModel.onLocationFailed()
            }
            return
        }

        // For example, after a start pick has cleared isRequiresLocation and set startInfo, a
        // refresh loads orders for that start without locating.
        if (isRequiresLocation || viewModel.startInfo.value == null) {
            startHomeLocation(refreshAfterLocation)
        } else {
            loadOrderData(refreshAfterLocation)
        }
    }

    /**
     * By default, quitting marks a location failure and opening does nothing extra.
     */
    private fun showLocationAuthDialog(
        forceShow: Boolean = false,
        onQuitAction: () -> Unit = { viewModel.onLocationFailed() },
        onOpenAction: () -> Unit = {}
    ) {
        if (!isAdded) {
            return
        }

        // Non-forced prompts respect an earlier dismissal and fall straight through to the quit
        // action.
        if (!forceShow && hasDismissedLocationAuthDialog) {
            onQuitAction()
            return
        }

        // A dialog with this tag is already showing, so nothing is stacked on top of it.
        if (childFragmentManager.findFragmentByTag(LOCATION_AUTH_DIALOG_TAG) != null) {
            return
        }

        AuthDialog.newInstance()
            .setClickListener(object : AuthDialog.OnClickListener {
                override fun onQuit() {
                    hasDismissedLocationAuthDialog = true
                    onQuitAction()
                }

                override fun onOpen() {
                    onOpenAction()
                }
            })
            .show(childFragmentManager, LOCATION_AUTH_DIALOG_TAG)
    }

    /**
     * Uses a cached fix right away when one exists and location is on; otherwise it starts a new
     * request unless one is already running.
     */
    private fun startHomeLocation(refreshAfterLocation: Boolean = false) {
        val fragmentActivity = activity ?: return
        // OR-ing keeps a pending refresh set if a non-refresh call comes in while a
        // refresh-triggered request is still running.
        shouldRefreshAfterLocation = shouldRefreshAfterLocation || refreshAfterLocation
        val locationUtils = LocationUtils.getInstance()
        // Tries the fix cached by LocationUtils first, then the shared tencentLocation.
        val task = locationUtils.lastLocation ?: tencentLocation
        if (task != null && isOpenLocation(fragmentActivity)) {
            locationSuccess(task)
            return
        }

        val context = context ?: return
        // A request is already running. Its result serves this call too, because
        // shouldRefreshAfterLocation was already updated above.
        if (isLocating) {
            return
        }

        isLocating = true
        // The observer is assigned before startLocation, so results from this request reach
        // mLocationObserver.
        NavigatorZygote.with(context.applicationContext).start()
        getLocationInfo(context.applicationContext)
        locationObserver = mLocationObserver
        startLocation()
    }

    /**
     * Receives the result of a request started in startHomeLocation and stops locating after every
     * result.
     */
    private val mLocationObserver = object : GeoLocationObserver {
        override fun onGeoLocationChanged(geoLocation: TencentGeoLocation?) {
            isLocating = false
            when {
                // A successful fix is stored in the shared tencentLocation so that later calls can
                // reuse it.
                geoLocation != null && geoLocation.status == TencentLocation.ERROR_OK -> {
                    tencentLocation = geoLocation.location
                    tencentLocation?.let { locationSuccess(it) }
                }
                else -> {
                    // On error, a cached fix that has a city still counts as success; without a
                    // city the error becomes a failure.
                    val location = LocationUtils.getInstance().lastLocation ?: tencentLocation
                    if (location?.city.isNullOrBlank()) {
                        handleLocationFailure()
                    } else {
                        location?.let { locationSuccess(it) }
                        stopLocation()
                        return
                    }
                }
            }
            stopLocation()
        }
    }

    private fun locationSuccess(location: TencentLocation) {
        // Cleared here as well, because the cached and event paths reach this method without
        // passing through the observer.
        isLocating = false
        if (LocationUtils.getInstance().isInitialized()) {
            // When LocationUtils is initialized, it is asked to start locating again with the
            // application context.
            LocationUtils.getInstance().startLocation(AppContext.instance?.applicationContext)
        }

        val locationCity = location.city?.trim().orEmpty()
        // A fix without a city is treated as a failure, because the start point needs one.
        if (locationCity.isEmpty()) {
            handleLocationFailure()
            return
        }

        // Fallback order is name, then address, then city. Example: a blank name with address
        // "No.1 Road" gives name and full address both "No.1 Road". If both are blank and the city
        // is "CityA", both become "CityA".
        val locationDistrict = location.name?.takeIf { it.isNotBlank() }
            ?: location.address?.takeIf { it.isNotBlank() }
            ?: locationCity
        val locationFull = location.address?.takeIf { it.isNotBlank() } ?: locationDistrict
        // Read and cleared before the load, so the pending refresh runs only once.
        val refreshAfterLocation = shouldRefreshAfterLocation
        shouldRefreshAfterLocation = false

        viewModel.updateStartLocation(
            city = locationCity,
            name = locationDistrict,
            address = locationFull,
            lat = location.latitude,
            lng = location.longitude
        )

        // From now on, ensureLocationReady reuses startInfo instead of locating again.
        isRequiresLocation = false
        loadOrderData(refreshAfterLocation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTencentLocationEvent(location: TencentLocation) {
        // Ignored once a start is set and no request is pending, so unrequested updates do not
        // overwrite a chosen start. Accepted while locating or before any start exists.
        if (!isLocating && !isRequiresLocation && viewModel.startInfo.value != null) {
            return
        }
        tencentLocation = location
        isLocating = false
        locationSuccess(location)
        stopLocation()
    }

    private fun loadOrderData(refreshAfterLocation: Boolean) {
        // Refresh path for pull-to-refresh. Otherwise the filter data is refreshed, then orders
        // are loaded.
        if (refreshAfterLocation) {
            viewModel.refresh()
        } else {
            viewModel.refreshFilterData()
            viewModel.loadOrders()
        }
    }

    /**
     * Clears both flags, so the next call can start a fresh request without a stale refresh.
     */
    private fun handleLocationFailure() {
        shouldRefreshAfterLocation = false
        isLocating = false
        viewModel.onLocationFailed()
    }

    private fun onConfirmPeerAction(order: OrderListBean) {
        // A success whose orderStatus is PK_ING goes to polling. Any other or missing status goes
        // straight to the order detail.
        launchUI(
            requestBlock = { confirmPeer(order.paxOrderId) },
            responseBlock = { data ->
                if (getOrderStatusOrNull(data) == ORDER_STATUS_PK_ING) {
                    getPollOrderResult(order)
                } else {
                    navigateToOrderDetail(order)
                }
            },
            failedBlock = { _, message ->
                if (message == getString(BaseR.string.hy)) {
                    if (isAdded) {
                        VerifyDialog().show(childFragmentManager)
                    }
                } else {
                    ToastUtils.show(message)
                }
            }
        )
    }

    private fun getPollOrderResult(order: OrderListBean) {
        val confirmPeerLoadingDialog = ConfirmPeerLoadingDialog.newInstance()
        confirmPeerLoadingDialog.show(childFragmentManager, "ConfirmPeerLoadingDialog")
        // The loop runs in lifecycleScope. Each pass waits one second and then collects a new
        // confirmPeerResult flow. cancel() cancels this coroutine, which ends the while (isActive)
        // loop.
        lifecycleScope.launch {
            // 每秒轮询一次应约结果，直到得到最终结果或协程被取消
            while (isActive) {
                delay(1000)
                confirmPeerResult(order.paxOrderId)
                    .catch {
                        // On a flow error: dismiss the loading dialog, toast the handled message
                        // and stop polling.
                        confirmPeerLoadingDialog.dismissAllowingStateLoss()
                        ToastUtils.show(ExceptionHandler.handleException(it).errMsg)
                        cancel()
                    }.collect { netResponse ->
                        if (netResponse.isSuccess) {
                            netResponse.data?.let {
                                // Only loading == false is final. A null or true value keeps
                                // polling. received == true also opens the order detail.
                                if (it.loading == false) {
                                    confirmPeerLoadingDialog.dismissAllowingStateLoss()
                                    if (it.received == true) {
                                        ToastUtils.show(it.message)
                                        navigateToOrderDetail(order)
                                    } else {
                                        ToastUtils.show(it.message)
                                    }
                                    cancel()
                                }
                            }
                        } else {
                            confirmPeerLoadingDialog.dismissAllowingStateLoss()
                            // A 401 response uses unauthorizedMessage(); other codes show the
                            // server msg.
                            val message = if (netResponse.code == 401) {
                                netResponse.unauthorizedMessage()
                            } else {
                                netResponse.msg
                            }
                            ToastUtils.show(message)
                            cancel()
                        }
                    }
            }
        }
    }

    /**
     * Returns null for a non-object, a missing key or a JSON null. Example:
     * {"orderStatus":"PK_ING"} gives "PK_ING".
     */
    private fun getOrderStatusOrNull(jsonElement: JsonElement?): String? {
        val jsonObject = jsonElement?.takeIf { it.isJsonObject }?.asJsonObject
        return jsonObject?.get("orderStatus")?.takeIf { !it.isJsonNull }?.asString
    }

    private fun navigateToOrderDetail(order: OrderListBean) {
        // The X coordinate is the first LatLng argument and Y the second. A null or unparseable
        // coordinate string becomes 0.0.
        val startInfo = AddressInfo(
            city = order.startCityName,
            title = order.startDetailAddress,
            address = order.startAddress,
            latLng = com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                order.startLocationX?.toDoubleOrNull() ?: 0.0,
                order.startLocationY?.toDoubleOrNull() ?: 0.0
            )
        )

        val endInfo = AddressInfo(
            city = order.endCityName,
            title = order.endDetailAddress,
            address = order.endAddress,
            latLng = com.tencent.tencentmap.mapsdk.maps.model.LatLng(
                order.endLocationX?.toDoubleOrNull() ?: 0.0,
                order.endLocationY?.toDoubleOrNull() ?: 0.0
            )
        )

        // Both ends are saved before the map opens in itinerary-details mode for this paxOrderId.
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startInfo))
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(endInfo))
        ARouterUtils.toMapDraw(
            ItineraryType.ITINERARY_DETAILS.type,
            order.paxOrderId
        )
    }

    private fun toPublishOrder(addressInfo: AddressInfo) {
        val startInfo = viewModel.startInfo.value
        // The current startInfo is saved as-is under map_point_start, and the chosen address
        // becomes the end.
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startInfo))
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(addressInfo))
        ARouterUtils.toMapDraw(
            ItineraryType.CREATE_ITINERARY.type
        )
        // The end is cleared after navigating, so the home screen does not keep the chosen
        // destination.
        viewModel.resetEndLocation()
    }

    private fun handleAfficheClick(affiche: AfficheBean) {
        // Type 1 shows the HTML content and type 2 opens jumpUrl, each only when the value is
        // non-empty. Other types do nothing. A missing title falls back to "公告详情".
        when (affiche.jumpType) {
            1 -> affiche.content.takeIf { !it.isNullOrEmpty() }?.let {
                ARouter.getInstance()
                    .build("/App/CommonWebViewActivity")
                    .withString("title", affiche.title ?: "公告详情")
                    .withString("web_html_content", affiche.content)
                    .navigation()
            }
            2 -> affiche.jumpUrl.takeIf { !it.isNullOrEmpty() }?.let {
                ARouter.getInstance()
                    .build("/App/CommonWebViewActivity")
                    .withString("title", affiche.title ?: "公告详情")
                    .withString("web_url", affiche.jumpUrl)
                    .navigation()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressInfoEvent(event: AddressInfoEvent) {
        // A start pick fixes the start without locating and reloads the filter data and orders. An
        // end pick goes straight to publishing with the picked end.
        when (event.type) {
            AddressType.POINT_START.type -> {
                viewModel.updateStartFromEvent(event.info)
                isRequiresLocation = false
                viewModel.refreshFilterData()
                viewModel.refreshOrdersOnly()
            }
            AddressType.POINT_END.type -> {
                viewModel.updateEndFromEvent(event.info)
                viewModel.loadSearchHistory()
                toPublishOrder(event.info)
            }
        }
    }
}
