/*
 * Shows the driver's map screen in one of several modes picked by type: creating an itinerary,
 * viewing order details, or viewing a transfer order. initData reads the points, opens that mode's
 * bottom dialog and asks the navigation SDK for routes. Route callbacks draw polylines and push
 * distance and time text into the dialog and the location marker. Location updates, address picks
 * and trip lists arrive as EventBus events and redraw markers and lines on the shared map.
 * latListLngs collects the points that moveLocation fits the camera to, and map calls do nothing
 * until initCenter has set tencentMap.
 */
package com.garterix.driver.map

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.map.geolocation.TencentLocation
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.model.NavRouteReqParam
import com.tencent.navix.api.model.NavSearchPoint
import com.tencent.navix.api.navigator.NavigatorDrive
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback
import com.tencent.navix.api.plan.RoutePlanRequester
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.ArcOptions
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.FinishEvent
import com.garterix.baselibrary.bean.IndexEvent
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.bean.LocationWithVoiceEvent
import com.garterix.baselibrary.bean.MultiEvent
import com.garterix.baselibrary.bean.OrderDetailEvent
import com.garterix.baselibrary.bean.UpdateEvent
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.AuthDialog
import com.garterix.baselibrary.dialog.OrderDetailDialog
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.baselibrary.utils.OrderStatusUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.isGpsEnabled
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.visible
import com.garterix.baselibrary.witget.StrokeTextView
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityMapDrawBinding
import com.garterix.driver.dialog.ReleaseItineraryDialog
import com.garterix.driver.dialog.TransferOrderBottomDialog
import com.garterix.driver.dialog.TransferOrderInferDialog
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.event.TransferOrderContext
import com.garterix.driver.event.TransferOrderDialogEvent
import com.garterix.driver.event.TransferOrderHallEvent
import com.garterix.driver.event.TransferOrderInfoEvent
import com.garterix.driver.event.TransferOrderNotHallEvent
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.me.vm.AddressViewModel
import com.garterix.driver.utils.createItineraryOrder
import com.garterix.driver.voice.checkVoicePermission
import com.garterix.driver.voice.isRecording
import com.garterix.driver.voice.voiceEnd

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterUtils.Path.MapDraw)
class MapDrawActivity : BaseActivity<ActivityMapDrawBinding>(), LocationSource {

    /**
     * Holds the map fragment from the layout; initCenter takes tencentMap from it.
     */
    private var supportMapFragment: SupportMapFragment? = null
    private var tencentMap: TencentMap? = null
    /**
     * Route planner used by searchRoute; it stays null until initNav runs, and searchRoute does
     * nothing before that.
     */
    private var navigatorDrive: NavigatorDrive? = null

    /**
     * Picks the screen mode. It is a public field so the injector class can overwrite it from the
     * "ARouter_type" extra; the default is the create mode.
     */
    @JvmField
    var type: Int = ItineraryType.CREATE_ITINERARY.type

    @JvmField
    var paxOrderId: String = ""
    /**
     * Trip start and end. They come from JSON in the intent or stored preferences, and later from
     * onAddressInfoEvent or the selected trip in onMultiLine.
     */
    private var startPoint: AddressInfo? = null
    private var endPoint: AddressInfo? = null
    /**
     * Points the camera is fitted to in moveLocation. addMaker and drawLine replace it with a new
     * list, and onMultiLine clears and extends it.
     */
    private var latListLngs: MutableList<LatLng> = mutableListOf()
    /**
     * Route from the driver's position to the trip start (route type 0); it is removed and redrawn
     * on each new type 0 result.
     */
    private var polyline: Polyline? = null
    /**
     * Route from trip start to trip end (route type 1); it is replaced the same way.
     */
    private var polylineOne: Polyline? = null
    /**
     * Marker at the driver's current position. Its info window shows the HTML distance and time
     * text set in searchRoute, and the info window adapter styles it apart from other markers.
     */
    private var locationMarker: Marker? = null

    @JvmField
    var drvOrderId: String = ""

    @JvmField
    var score: Int = 0

    @JvmField
    var isShow: Boolean = false
    private var orderDetailDialog: OrderDetailDialog? = null
    var dialog: TransferOrderBottomDialog? = null
    private var transferOrderInferDialog: TransferOrderInferDialog? = null

    /**
     * Raw JSON from the "transferOrderContext" extra; initData parses it into
     * transferOrderContext.
     */
    @JvmField
    var transferOrderContextJson: String? = null
    private var transferOrderContext: TransferOrderContext? = null

    /**
     * Listener the map hands over through activate; initLocation feeds it the last known fix so
     * the map's own location dot moves.
     */
    private var locationChangeListener: LocationSource.OnLocationChangedListener? = null
    /**
     * While true, the location marker shows its info window. onLocationWithVoice sets it to false,
     * and nothing shown here sets it back.
     */
    private var locationMarkerBoolean = true
    private val viewModel by viewModels<AddressViewModel>()

    override fun isHeader(): Boolean = false
    override fun isEventBus(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_map_draw
    override fun initData() {
        // Yields null when the JSON is absent or blank, and also when Gson fails to parse it,
        // because runCatching turns the exception into null.
        transferOrderContext = transferOrderContextJson?.let { json ->
            json.takeIf { it.isNotBlank() }?.let {
                runCatching { GsonUtils.fromJson(it, TransferOrderContext::class.java) }.getOrNull()
            }
        }
        mViewBinding.viewModel = viewModel
        StatusBarCompat.setTransStatusBar(this, true)
        // Detail and transfer types dereference both points with !!, so these stored entries must
        // hold valid points for those types. Points that the intent carries come first.
        startPoint = GsonUtils.fromJson(intent.getStringExtra("map_point_start") ?: SPUtils.getInstance().getString("map_point_start"), AddressInfo::class.java)
        endPoint = GsonUtils.fromJson(intent.getStringExtra("map_point_end") ?: SPUtils.getInstance().getString("map_point_end"), AddressInfo::class.java)
        // Order matters: initCenter sets tencentMap, which the next three calls and the drawing in
        // the mode branches all need.
        initCenter()
        initNav()
        initInfoWindowView()
        // Registers this activity as the map's location source, so the map calls activate with the
        // listener that initLocation uses.
        setLocMarkerStyle()
        // At most one branch runs, since they test distinct type values. Create draws the arc
        // preview, while details and transfer plan the start-to-end route as type 1.
        if (type == ItineraryType.CREATE_ITINERARY.type) {
            drawLine(null)
            showPublishDialog()
        }
        if (type == ItineraryType.ITINERARY_DETAILS.type) {
            showOrderDetailDialog()
            searchRoute(LatLng(startPoint!!.latLng.latitude, startPoint!!.latLng.longitude), LatLng(endPoint!!.latLng.latitude, endPoint!!.latLng.longitude), 1)
        }
        if (type == ItineraryType.TRANSFER_ORDER.type) {
            showTransferOrderInfoDialog()
            searchRoute(LatLng(startPoint!!.latLng.latitude, startPoint!!.latLng.longitude), LatLng(endPoint!!.latLng.latitude, endPoint!!.latLng.longitude), 1)
        }
        // Runs last so orderDetailDialog and startPoint are already set when it pushes the first
        // fix and plans the route to the start.
        initLocation()
    }

    fun initCenter() {
        supportMapFragment = supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment
        tencentMap = supportMapFragment!!.map

    }

    private fun initNav() {
        navigatorDrive =
            NavigatorZygote.with(applicationContext).navigator(NavigatorDrive::class.java)
    }

    private fun initInfoWindowView() {
        tencentMap?.setInfoWindowAdapter(mInfoWindowAdapter)
        tencentMap?.enableMultipleInfowindow(true)
    }

    /**
     * Only in detail and transfer modes, and only when a last fix exists. It copies the fix into a
     * platform Location for the map dot and passes it to the dialog. It uploads it when an order
     * id is set, moves or creates the location marker, then plans a type 0 route from here to the
     * trip start.
     */
    fun initLocation() {
        val amapLocation = LocationUtils.getInstance().lastLocation
        if (amapLocation != null && (type == ItineraryType.ITINERARY_DETAILS.type || type == ItineraryType.TRANSFER_ORDER.type)) {
            val location = Location(amapLocation.provider)
            location.latitude = amapLocation.latitude
            location.longitude = amapLocation.longitude
            location.accuracy = amapLocation.accuracy
            locationChangeListener?.onLocationChanged(location)
            orderDetailDialog?.setLocation(amapLocation.latitude.toString(), amapLocation.longitude.toString())
            if (viewModel.orderId.isNotEmpty()) {
                viewModel.latitude = amapLocation.latitude.toString()
                viewModel.longitude = amapLocation.longitude.toString()
                viewModel.upLocation()
            }
            // A marker that already exists is moved; if none exists yet, addMaker creates it
            // together with the start and end markers.
            if (locationMarker != null) {
                locationMarker?.position = LatLng(amapLocation.latitude, amapLocation.longitude)
                if (!locationMarkerBoolean) {
                    locationMarker?.options?.viewInfoWindow(false)
                    locationMarker?.hideInfoWindow()
                }
            } else {
                addMaker(LatLng(amapLocation.latitude, amapLocation.longitude))
            }
            // Needs a non-null startPoint, so both modes that reach here must have a start point
            // in the intent or preferences.
            searchRoute(LatLng(amapLocation.latitude, amapLocation.longitude), LatLng(startPoint!!.latLng.latitude, startPoint!!.latLng.longitude), 0)
        }
    }

    private fun setLocMarkerStyle() {
        tencentMap?.setLocationSource(this)
        val myLocationStyle = MyLocationStyle()
        // Icon anchored at its centre (0.5, 0.5) so the image sits over the exact position.
        myLocationStyle.myLocationType(0)
        myLocationStyle.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(
                    resources, R.mipmap.icon_location_my
                )
            )
        )
        myLocationStyle.strokeWidth(3)
        myLocationStyle.anchor(0.5F, 0.5F)
        tencentMap?.setMyLocationStyle(myLocationStyle)
    }


    /**
     * Plans a driving route and handles it by type: 0 is the driver-to-start leg, 1 the trip
     * itself and 2 a non-selected trip. The callback draws the first returned route and, for 0 and
     * 1, formats distance and time for display. A non-null errorInfo or a null result means
     * nothing is drawn.
     */
    fun searchRoute(startLatLng: LatLng, endLatLng: LatLng, type: Int) {
        val startPoint = NavSearchPoint(startLatLng.latitude, startLatLng.longitude)
        val endPoint = NavSearchPoint(endLatLng.latitude, endLatLng.longitude)
        val planRequester = RoutePlanRequester.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
            .start(startPoint)
            .end(endPoint)
            .build()
        navigatorDrive?.searchRoute(planRequester,
            DriveRoutePlanRequestCallback { routeBooster, errorInfo ->
                val errIsRight = errorInfo == null
                if (errIsRight) {
                    if (routeBooster != null) {
                        // Only the first route in the result is used.
                        val driveRoute = routeBooster.routeDatas[0]
                        drawRouteLine(driveRoute.routePoints, type)
                        // Caps the distance after the line is drawn, so the shown value is at most
                        // 999900 / 1000 = 999.9.
                        if (driveRoute.distance > 999900) {
                            driveRoute.distance = 999900
                        }
                        // Distance is shown as metres / 1000, rounded up to one decimal: 12345
                        // gives 12.345, which becomes 12.4. The marker title is HTML that the info
                        // window adapter renders with Html.fromHtml.
                        if (type == 0) {
                            // The title is only rewritten while the marker's info window is
                            // enabled.
                            if (locationMarkerBoolean) {
                                locationMarker?.setTitle(
                                    "距起点<font color=\"${getColor(com.garterix.baselibrary.R.color.color_00bfc3)}\">${
                                        BigDecimal(
                                            (driveRoute.distance.toFloat() / 1000).toString()
                                        ).setScale(1, RoundingMode.UP)
                                    }</font>公里 "
                                            + "约<font color=\"${getColor(com.garterix.baselibrary.R.color.color_00bfc3)}\">${driveRoute.time}</font>分钟"
                                )
                            }
                            // runOnUiThread makes these dialog updates run on the main thread,
                            // whatever thread the callback uses.
                            runOnUiThread {
                                // Minutes are converted to milliseconds: 25 minutes gives 25 * 60
                                // * 1000 = 1500000.
                                orderDetailDialog?.setRiskTime((driveRoute.time.toLong()) * 60 * 1000)
                                orderDetailDialog?.setStartDistance("${
                                    BigDecimal(
                                        (driveRoute.distance.toFloat() / 1000).toString()
                                    ).setScale(1, RoundingMode.UP).toString()
                                }km")
                            }
                        }
                        if (type == 1) {
                            // Keeps the full-trip distance, after the cap, and the time from the
                            // latest type 1 route.
                            mDistance = driveRoute.distance
                            mTime = driveRoute.time
                            runOnUiThread {
                                orderDetailDialog?.setDistanceTime("全程${
                                    BigDecimal(
                                        (driveRoute.distance.toFloat() / 1000).toString()
                                    ).setScale(1, RoundingMode.UP)
                                }公里, 预计${driveRoute.time}分钟")
                            }
                        }

                    }
                }
            })
    }

    /**
     * Builds the polyline style from type and adds it to the map. Type 0 has no arrows, type 2 has
     * arrows at zIndex 99, and every other type has arrows at zIndex 100, so the main trip draws
     * above other trips.
     */
    fun drawRouteLine(latLngsList: List<LatLng?>, type: Int) {
        val options = PolylineOptions()
        when (type) {
            0 -> {
                options
                    .addAll(latLngsList) // 数据点
                    .lineCap(true)
                    .color(getColor(com.garterix.baselibrary.R.color.color_87CEEB)) // 绘制线的颜色
                    .width(22f) // 线的宽度
                    .borderColor(getColor(com.garterix.baselibrary.R.color.color_3EA5CF)) // 线的边框颜色
                    .borderWidth(2f)
            }

            2 -> {
                options
                    .addAll(latLngsList) // 数据点
                    .lineCap(true)
                    .color(getColor(com.garterix.baselibrary.R.color.color_87CEEB)) // 绘制线的颜色
                    .width(22f) // 线的宽度
                    .borderColor(getColor(com.garterix.baselibrary.R.color.color_00A1A5)) // 线的边框颜色
                    .borderWidth(2f)
                    .arrow(true) // 箭头贴图
                    .arrowSpacing(60)
                    .arrowTexture(BitmapDescriptorFactory.fromAsset("color_arrow_texture.png"))
                    .zIndex(99)
            }

            else -> {
                options
                    .addAll(latLngsList) // 数据点
                    .lineCap(true)
                    .color(getColor(com.garterix.baselibrary.R.color.color_00bfc3)) // 绘制线的颜色
                    .width(22f) // 线的宽度
                    .borderColor(getColor(com.garterix.baselibrary.R.color.color_00A1A5)) // 线的边框颜色
                    .borderWidth(2f)
                    .arrow(true) // 箭头贴图
                    .arrowSpacing(60)
                    .arrowTexture(BitmapDescriptorFactory.fromAsset("color_arrow_texture.png"))
                    .zIndex(100)
            }
        }
        // Types 0 and 1 each keep one line, removing the old one first. Type 2 lines are not
        // tracked, so only a map clear removes them, and several can be shown at once.
        when (type) {
            0 -> {
                polyline?.remove()
                polyline = tencentMap?.addPolyline(options)
            }

            1 -> {
                polylineOne?.remove()
                polylineOne = tencentMap?.addPolyline(options)
            }

            else -> {
                tencentMap?.addPolyline(options)
            }
        }
        // Hides the dialog's loading state once the trip route (type 1) has been drawn.
        if (type == 1) {
            orderDetailDialog?.hideLoading()

        }
    }

    /**
     * Adds the current-position marker (when latLng is given) and the start and end markers. It
     * then replaces latListLngs with [current, start, end], or [start, end] without a position.
     * Both startPoint and endPoint must be non-null, or the !! below throws.
     */
    fun addMaker(latLng: LatLng?) {
        val startLat = startPoint?.latLng
        val endLat = endPoint?.latLng
        val latListLngs: MutableList<LatLng> = mutableListOf()
        if (latLng != null) {
            latListLngs.add(latLng)
            // Starts with the start point's title; once a type 0 route returns, searchRoute
            // replaces it with the distance and time text.
            val markerOne = tencentMap?.addMarker(
                MarkerOptions(latLng).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources, R.mipmap.icon_location_my
                        )
                    )
                ).title(startPoint?.title).viewInfoWindow(locationMarkerBoolean)
            )
            markerOne?.let {
                it.position = latLng
                // Anchored at the bottom centre of the icon, so the pin tip marks the position;
                // zIndex 110 keeps it above the start and end markers at 100.
                it.setInfoWindowAnchor(0.2f, 1.0f)
                it.setZIndex(110)
                it.setAnchor(0.5f, 1.0f)
                it.isClickable = false
                if (locationMarkerBoolean) {
                    it.showInfoWindow()
                } else {
                    it.hideInfoWindow()
                }
            }
            // This marker becomes locationMarker, which onLocation and initLocation then move
            // instead of calling addMaker again. It stays null if the map is null.
            locationMarker = markerOne
        }
        latListLngs.add(startLat!!)
        latListLngs.add(endLat!!)
        if (tencentMap != null) {
            val markerThree = tencentMap!!.addMarker(
                MarkerOptions(startLat).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            resources, R.mipmap.icon_route_start
                        )
                    )
                ).title(startPoint?.title).viewInfoWindow(true)
            )
            markerThree?.let {
                it.setZIndex(100)
                it.isClickable = false
                it.showInfoWindow()
                it.setInfoWindowAnchor(0.0f, 0.0f)
            }
        }

        tencentMap?.addMarker(
            MarkerOptions(endLat).icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.mipmap.icon_route_end
                    )
                )
            ).title(endPoint?.title).viewInfoWindow(true)
        )?.apply {
            this.setZIndex(100)
            isClickable = false
            showInfoWindow()
            setInfoWindowAnchor(0.0f, 0.0f)
        }

        // Swaps in a fresh list instead of clearing the old one; onMultiLine relies on this to
        // keep the previous list in hand.
        this.latListLngs = latListLngs
    }

    /**
     * Marks a trip that is not selected, using its own icons: the start shows desc as its info
     * window title, and the end has no info window. Both points must be non-null.
     */
    fun addOtherMaker(startLat: LatLng?, endtLat: LatLng?, desc: String) {
        val latListLngs: MutableList<LatLng> = mutableListOf()
        latListLngs.add(startLat!!)
        latListLngs.add(endtLat!!)
        tencentMap?.addMarker(
            MarkerOptions(startLat).icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.mipmap.icon_route_start_other
                    )
                )
            ).title(desc).viewInfoWindow(true)
        )?.apply {
            this.setZIndex(100)
            isClickable = false
            showInfoWindow()
        }
        tencentMap?.addMarker(
            MarkerOptions(endtLat).icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.mipmap.icon_route_end_other
                    )
                )
            ).viewInfoWindow(false)
        )?.apply {
            this.setZIndex(100)
            isClickable = false
        }

    }

    /**
     * Clears the whole map, removing every marker, polyline and arc, then draws the create-mode
     * preview: a curved arc from start to end plus tagged start and end markers. If either point
     * is missing it returns after the clear, leaving the map empty and latListLngs unchanged.
     */
    fun drawLine(latLng: LatLng?) {
        tencentMap?.clear()
        val startLat = startPoint?.latLng
        val endLat = endPoint?.latLng
        if (startLat == null || endLat == null) {
            return
        }
        val arcOptions = ArcOptions()
        arcOptions.points(startLat, endLat)
        arcOptions.angle(30f)
        arcOptions.width(14f)
        arcOptions.color(getColor(com.garterix.baselibrary.R.color.color_02E3B9))
        tencentMap?.addArc(arcOptions)

        val latListLngs: MutableList<LatLng> = mutableListOf<LatLng>()
        latListLngs.add(startLat)
        latListLngs.add(endLat)
        if (latLng != null) {
            latListLngs.add(latLng)
        }
        tencentMap?.addMarker(
            MarkerOptions(startLat).icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.mipmap.icon_marker_start
                    )
                )
            ).title(startPoint?.title).viewInfoWindow(true)
        )?.apply {
            // The info window adapter reads these tags on click to tell which address to edit;
            // markers without a tag ignore clicks.
            setTag("start")
            setInfoWindowAnchor(0.2f, 1.0f)
            setZIndex(100)
            setAnchor(0.5f, 1.0f)
            isClickable = false
            showInfoWindow()
        }
        tencentMap?.addMarker(
            MarkerOptions(endLat).icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(
                        resources, R.mipmap.icon_marker_end
                    )
                )
            ).title(endPoint?.title).viewInfoWindow(true)
        )?.apply {
            setTag("end")
            // Info window anchors differ, 0.2 for the start and 0.8 for the end, so the two labels
            // lean apart.
            setInfoWindowAnchor(0.8f, 1.0f)
            setZIndex(100)
            setAnchor(0.5f, 1.0f)
            isClickable = false
            showInfoWindow()
        }
        this.latListLngs = latListLngs
    }

    /**
     * Creates the publish dialog only once; later address changes update the existing dialog
     * through onAddressInfoEvent.
     */
    private fun showPublishDialog() {
        if (releaseItineraryDialog == null) {
            releaseItineraryDialog = ReleaseItineraryDialog(
                "",
                "",
                "${startPoint?.city} ${startPoint?.title}",
                "${endPoint?.city} ${endPoint?.title}"
            )
            // The dialog is built with empty first arguments, so dateTime is expected to be empty
            // here and the time picker is turned on.
            if (releaseItineraryDialog?.dateTime.isNullOrEmpty()) {
                releaseItineraryDialog?.showTimeDialog = true
            } else {
                releaseItineraryDialog?.showTimeDialog = false
            }
            releaseItineraryDialog?.setCancelable(false)
            releaseItineraryDialog?.setOnDialogListener(object : ReleaseItineraryDialog.OnDialogListener {
                override fun onClick(
                    time: String?,
                    num: Int
                ) {
                    // With GPS off it shows the authorization dialog and does not publish.
                    // Otherwise it asks for location permissions, and only a full grant goes on to
                    // publishOrder.
                    if (!isGpsEnabled(mActivity)) {
                        val instance = AuthDialog.newInstance()
                        instance.show(supportFragmentManager)
                    } else {
                        requestPermissions(time!!, num)
                    }
                }

                override fun onGlobalLayout(heightDifference: Int) {
                    val layoutParent = mViewBinding.layoutParent.layoutParams
                    if (layoutParent is ViewGroup.MarginLayoutParams) {
                        // Only a new height is set: setting the params lays the window out again,
                        // which calls this once more.
                        if (layoutParent.bottomMargin != heightDifference) {
                            layoutParent.bottomMargin = heightDifference // 根据需要调整边距
                            mViewBinding.layoutParent.layoutParams = layoutParent
                        }
                        // Called on every layout pass, but the camera only moves while moveBoolean
                        // is true, so the first pass fits the route and later ones do not.
                        moveLocation()
                    }
                }

            })
            releaseItineraryDialog?.show(supportFragmentManager, "releaseItineraryDialog")
        }
    }

    /**
     * The transfer-order sheet. Its buttons open navigation from the current marker to the start
     * or end, or re-fit the camera. Both navigation buttons do nothing until the location marker
     * exists.
     */
    private fun showTransferOrderInfoDialog() {
        transferOrderInferDialog = TransferOrderInferDialog(paxOrderId, transferOrderContext)
        transferOrderInferDialog?.setOnDialogListener(object : TransferOrderInferDialog.OnDialogListener {
            override fun toStartPoint() {
                if (locationMarker != null && startPoint != null) {
                    ARouterUtils.toNav(locationMarker!!.position, startPoint!!.latLng)
                }
            }

            override fun toEndPoint() {
                if (locationMarker != null && endPoint != null) {
                    ARouterUtils.toNav(locationMarker!!.position, endPoint!!.latLng)
                }
            }

            override fun toLocation() {
                if (locationMarker != null) {
                    // Re-arms the one-shot gate so moveLocation fits the camera again.
                    moveBoolean = true
                    moveLocation()
                }
            }

            override fun onGlobalLayout(heightDifference: Int) {
                val layoutParent = mViewBinding.layoutParent.layoutParams
                if (layoutParent is ViewGroup.MarginLayoutParams) {
                    // Only a new height is set: setting the params lays the window out again,
                    // which calls this once more.
                    if (layoutParent.bottomMargin != heightDifference) {
                        layoutParent.bottomMargin = heightDifference // 根据需要调整边距
                        mViewBinding.layoutParent.layoutParams = layoutParent
                    }
                    moveLocation()
                }
            }
        })
        transferOrderInferDialog?.show(supportFragmentManager, "transferOrderInfoDialog")
    }

    /**
     * Builds the order detail sheet from the order ids, score, isShow and the batch id of the
     * transfer context, or "" without one. It is not cancelable, so it stays until it is dismissed
     * by code, for example in onOrderShareEvent or onTransferOrderNotHallEvent.
     */
    private fun showOrderDetailDialog() {
        LogUtil.d("MapDrawActivity","receive batchId=${transferOrderContext?.batchId?:""}")
        orderDetailDialog = OrderDetailDialog(paxOrderId, drvOrderId, score, isShow,transferOrderContext?.batchId?:"")
        orderDetailDialog?.setCancelable(false)
        orderDetailDialog?.setOnDialogListener(object : OrderDetailDialog.OnDialogListener {
            override fun toStartPoint() {
                if (locationMarker != null && startPoint != null) {
                    ARouterUtils.toNav(locationMarker!!.position, startPoint!!.latLng)
                }
            }

            override fun toEndPoint() {
                if (locationMarker != null && endPoint != null) {
                    ARouterUtils.toNav(locationMarker!!.position, endPoint!!.latLng)
                }
            }

            override fun toLocation() {
                if (locationMarker != null) {
                    moveBoolean = true
                    moveLocation()
                }
            }

            override fun onGlobalLayout(heightDifference: Int) {
                val layoutParent = mViewBinding.layoutParent.layoutParams
                if (layoutParent is ViewGroup.MarginLayoutParams) {
                    // Only a new height is set: setting the params lays the window out again,
                    // which calls this once more.
                    if (layoutParent.bottomMargin != heightDifference) {
                        layoutParent.bottomMargin = heightDifference // 根据需要调整边距
                        mViewBinding.layoutParent.layoutParams = layoutParent
                    }
                    moveLocation()
                }
            }
        } )
        orderDetailDialog?.show(supportFragmentManager, "orderDetailDialog")
        LogUtil.d("LeveL----", window.attributes.type)
    }

    /**
     * One-shot gate for camera fitting. It starts true, is cleared after each fit, and is set
     * again by the toLocation buttons and by selecting a trip in onMultiLine.
     */
    private var moveBoolean = true
    /**
     * Animates the camera to the bounds of all points in latListLngs, with 300 pixels of padding.
     * It does nothing when the gate is closed or the list is empty.
     */
    fun moveLocation() {
        if (moveBoolean && latListLngs.size > 0) {
            moveBoolean = false
            tencentMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder().include(latListLngs).build(), 300
                )
            )
        }

    }


    /**
     * Asks for both coarse and fine location. A partial grant publishes nothing. A permanent
     * denial shows the authorization dialog so the user can enable it in settings.
     */
    private fun requestPermissions(time: String, num: Int) {
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,  // 精确到街区级别
                Permission.ACCESS_FINE_LOCATION,
            )
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean
                ) {
                    if (!allGranted) {
                        return
                    }
                    publishOrder(time, num)
                }

                override fun onDenied(
                    permissions: List<String>,
                    doNotAskAgain: Boolean
                ) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        AuthDialog.newInstance().show(supportFragmentManager)
                    }
                }
            })
    }

    /**
     * Needs both points. launchUI runs createItineraryOrder; the second lambda opens the peer
     * order page with the result as a Serializable bundle and closes this screen, and the third
     * shows the error message as a toast.
     */
    private fun publishOrder(time: String, num: Int) {
        if (startPoint != null && endPoint != null) {
            launchUI(
                {
                    createItineraryOrder(startPoint!!, endPoint!!, time, num)
                },
                {
                    ARouter.getInstance().build("/App/PeerOrderActivity").withSerializable("ARouter_bundle", it as Serializable).navigation()
                    finish()
                },
                { _, msg ->
                    ToastUtils.show(msg)
                },
            )
        }
    }


    /**
     * Trip distance and time from the last type 1 route; searchRoute writes them.
     */
    private var mDistance = 0
    private var mTime = 0

    /**
     * Re-plans the trip route (type 1) between the event's points, which refreshes the line and
     * the dialog's distance text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDistance(event: UpdateEvent) {
        searchRoute(
            LatLng(event.startLng.latitude, event.startLng.longitude),
            LatLng(event.endLng.latitude, event.endLng.longitude),
            1
        )
    }

    /*获取位置信息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocation(location: TencentLocation) {
        // Live location updates only affect detail mode; transfer mode gets only the single fix
        // from initLocation. It follows the same steps as initLocation, but it does not feed the
        // map's location listener.
        if (type == ItineraryType.ITINERARY_DETAILS.type) {
            orderDetailDialog?.setLocation(location.latitude.toString(), location.longitude.toString())
            if (viewModel.orderId.isNotEmpty()) {
                viewModel.latitude = location.latitude.toString()
                viewModel.longitude = location.longitude.toString()
                viewModel.upLocation()
            }
            if (locationMarker != null) {
                locationMarker?.position = LatLng(location.latitude, location.longitude)
                if (!locationMarkerBoolean) {
                    locationMarker?.options?.viewInfoWindow(false)
                    locationMarker?.hideInfoWindow()
                }
            } else {
                addMaker(LatLng(location.latitude, location.longitude))
            }
            // Runs after addMaker too, so a marker it has just created also has its info window
            // hidden once locationMarkerBoolean is false.
            if (!locationMarkerBoolean) {
                locationMarker?.options?.viewInfoWindow(false)
                locationMarker?.hideInfoWindow()
            }
            searchRoute(LatLng(location.latitude, location.longitude), LatLng(startPoint!!.latLng.latitude, startPoint!!.latLng.longitude), 0)
        }
    }

    /**
     * Builds the info window view for each marker. Both adapter methods return the same custom
     * view, and the three view fields hold whichever window was built last.
     */
    private val mInfoWindowAdapter: TencentMap.InfoWindowAdapter =
        object : TencentMap.InfoWindowAdapter {
            var tvTitle: TextView? = null
            var tv_stroke: StrokeTextView? = null
            var img: ImageView? = null
            override fun getInfoWindow(marker: Marker): View = createCustomInfoView(marker)
            override fun getInfoContents(marker: Marker): View =
                createCustomInfoView(marker)

            // 创建一个自定义信息窗口
            private fun createCustomInfoView(marker: Marker): View {
                val infoWindow = View.inflate(applicationContext, R.layout.custom_infowindow, null) as LinearLayout
                tvTitle = infoWindow.findViewById(R.id.tv_title)
                tv_stroke = infoWindow.findViewById(R.id.tv_stroke)
                img = infoWindow.findViewById(R.id.img)
                val bg = infoWindow.findViewById<LinearLayout>(R.id.bg)
                // In create and update modes every window has a plain title and the clickable blue
                // background. Clicking a tagged marker opens address selection, with "start" for
                // the start point and any other tag for the end.
                if (type == ItineraryType.CREATE_ITINERARY.type || type == ItineraryType.UPDATE_ITINERARY.type) {
                    tvTitle?.text = marker.title
                    bg.background = getDrawable(R.drawable.shape_blue_cor_16_all)
                    tvTitle?.visible()
                    tv_stroke?.gone()
                    img?.visible()
                    bg.setOnClickListener {
                        if (marker.tag != null) {
                            if (marker.tag == "start") {
                                ARouterUtils.toSelectAddress(AddressType.ITINERARY_CREATE_POINT_START.type)
                            } else {
                                ARouterUtils.toSelectAddress(AddressType.ITINERARY_CREATE_POINT_END.type)
                            }
                        }

                    }

                } else {
                    img?.gone()
                    // In other modes only the location marker gets the HTML title (distance and
                    // time) on the blue background; start, end and other-trip markers show plain
                    // stroked text with no background.
                    if (locationMarker == marker) {
                        tvTitle?.visible()
                        tv_stroke?.gone()
                        tvTitle?.text = Html.fromHtml(marker.title)
                        bg.background = getDrawable(R.drawable.shape_blue_cor_16_all)
                    } else {
                        tvTitle?.gone()
                        tv_stroke?.visible()
                        tv_stroke?.text = marker.title
                        bg.background = null
                    }
                }

                return infoWindow
            }
        }

    /**
     * Applies an address picked on the selection screen, redraws the preview, and pushes the new
     * texts to the publish dialog. An unrelated address type leaves both points unchanged but
     * still redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressInfoEvent(event: AddressInfoEvent) {
        if (event.type == AddressType.ITINERARY_CREATE_POINT_START.type) {
            startPoint = event.info
        } else if (event.type == AddressType.ITINERARY_CREATE_POINT_END.type) {
            endPoint = event.info
        }
        drawLine(null)
        if (releaseItineraryDialog != null) {
            releaseItineraryDialog?.setLocation(
                "${startPoint?.city} ${startPoint?.title}", "${endPoint?.city} ${endPoint?.title}"
            )
        }
        // The same time-picker rule as in showPublishDialog, checked again since the dialog's
        // dateTime may have been set by now.
        if (releaseItineraryDialog?.dateTime.isNullOrEmpty()) {
            releaseItineraryDialog?.showTimeDialog = true
        } else {
            releaseItineraryDialog?.showTimeDialog = false
        }
    }

    /**
     * Redraws the map for a list of trips. The selected trip becomes start and end, with a
     * location marker and type 0 and 1 routes, while every other trip gets "other" markers and a
     * type 2 route. With an empty list only the map is cleared, and latListLngs keeps its old
     * points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMultiLine(event: MultiEvent) {
        tencentMap?.clear()
        if (event.list.isNotEmpty()){
            LogUtil.d("map__clear")
            tencentMap?.clear()
            // Bounds restart from the current position, if known, so the fit covers the driver and
            // every trip point added below.
            latListLngs.clear()
            if (locationMarker!=null){
                latListLngs.add(locationMarker!!.position)
            }
        }
        for (value in event.list) {
            latListLngs.add(value.startLatLng)
            latListLngs.add(value.endLatLng)
            if (value.isSelect) {
                // desc is split on "|": part 0 becomes the start title and part 1 the end title,
                // so a selected trip's desc must hold both parts.
                startPoint = AddressInfo(
                    "", value.desc.split("|")[0], "", value.startLatLng
                )
                endPoint = AddressInfo(
                    "", value.desc.split("|")[1], "", value.endLatLng
                )
                if (locationMarker != null) {
                    moveBoolean = true
                    // Keeps a reference to the list so far, because addMaker installs a new one.
                    // Example: with [me, A1, B1, S, E] gathered, addMaker sets [me, S, E], and
                    // addAll makes it [me, S, E, me, A1, B1, S, E]. Later trips in the loop then
                    // add to the new list.
                    val tripPoints = latListLngs
                    // The map was cleared above, so this adds a new location marker even though
                    // locationMarker was set, and that new marker replaces the reference.
                    addMaker(locationMarker!!.position)
                    latListLngs.addAll(tripPoints)
                    searchRoute(locationMarker!!.position, value.startLatLng, 0)
                    searchRoute(value.startLatLng, value.endLatLng, 1)
                }
            } else {
                addOtherMaker(value.startLatLng, value.endLatLng, value.desc)
                searchRoute(value.startLatLng, value.endLatLng, 2)
            }
        }
        // With no selected trip the location marker reference is dropped, so the next onLocation
        // update in detail mode calls addMaker to create one again.
        if (event.list.none { it.isSelect }) {
            locationMarker = null
        }
    }

    /**
     * Turns the location marker's info window off from now on. An LV event sets the order ids so
     * location uploads start, then starts voice if asked and not already recording, or stops it if
     * not asked; a non-LV event clears the ids, which stops uploads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationWithVoice(event: LocationWithVoiceEvent) {
        locationMarkerBoolean = false
        if (event.isLV) {
            viewModel.orderId = event.orderId
            viewModel.paxorderId = event.paxOrderId
            if (event.isVoice && !isRecording()) {
                checkVoicePermission(this, event.orderId)
            } else if (!event.isVoice) {
                voiceEnd(this)
            }
        } else {
            viewModel.orderId = ""
            viewModel.paxorderId = ""
        }
    }

    /**
     * Swaps in a new detail sheet for the shared order; an event with an empty paxOrderId is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderShareEvent(e: OrderDetailEvent) {
        if (!TextUtils.isEmpty(e.paxOrderId)) {
            paxOrderId = e.paxOrderId
            drvOrderId = e.drvOrderId
            score = e.score
            orderDetailDialog?.dismiss()
            showOrderDetailDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEvent) {
        if (event.isFinish) {
            this@MapDrawActivity.finish()
        }
    }

    /**
     * When the event marks the dialog as already shown, it only refreshes that dialog's data.
     * Otherwise channels 2 and 4 open a new bottom dialog, with the flag true for 2 and false for
     * 4, and any other channel is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderDialogEvent(event: TransferOrderDialogEvent) {
        if (event.isDialogShow) {
            dialog?.searchDriverBean = event.data
            return
        }

        if (2 == event.channel || 4 == event.channel) {
            if (2 == event.channel) {
                dialog = TransferOrderBottomDialog(event.data, true, event.context, 2)
            }
            if (4 == event.channel) {
                dialog = TransferOrderBottomDialog(event.data, false, event.context, 4)
            }
            dialog?.show(supportFragmentManager)
        }
    }


    /**
     * These events close the current sheet and leave the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderInfoEvent(event: TransferOrderInfoEvent) {
        transferOrderInferDialog?.dismiss()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderNotHallEvent(event: TransferOrderNotHallEvent) {
        orderDetailDialog?.dismiss()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferOrderHallEvent(event: TransferOrderHallEvent) {
        transferOrderInferDialog?.dismiss()
        finish()
    }

    private var releaseItineraryDialog: ReleaseItineraryDialog? = null

    /**
     * Drops the dialog reference so the dialog is not kept after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        releaseItineraryDialog = null
    }

    override fun initListener() {
        // Returns to the main screen with a tab chosen only when the detail sheet exists, its show
        // flag is false and the status is not waiting for the driver. An inactive cancel status
        // gives IndexEvent(0); otherwise the status picks between (1, 1), (1, 0) and 0. The screen
        // always closes, and this logic is repeated in onKeyDown, so the two must change together.
        mViewBinding.backBtn.setOnClickListener {
            if (orderDetailDialog != null && !orderDetailDialog!!.show && orderDetailDialog?.status != "WAITING_DRIVER_ORDER_RECEIVING") {
                ARouter.getInstance().build("/App/MainActivity").navigation()
                if (!OrderStatusUtils.getOrderStatusVisibility(orderDetailDialog?.cancelStatus)) {
                    EventBus.getDefault().post(IndexEvent(0))
                } else {
                    when (orderDetailDialog?.status) {
                        "DRIVER_ORDER_RECEIVING" -> {
                            EventBus.getDefault().post(IndexEvent(1, 1))
                        }

                        "DRV_CALL_FOR", "ORDER_UNDERWAY", "WAITING_PAX_GET_ON" -> {
                            EventBus.getDefault().post(IndexEvent(1, 0))
                        }

                        else -> {
                            EventBus.getDefault().post(IndexEvent(0))
                        }
                    }
                }
            }
            finish()
        }
    }

    /**
     * The back key follows the back button's rules and returns false without calling super; other
     * keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderDetailDialog != null && !orderDetailDialog!!.show && orderDetailDialog?.status != "WAITING_DRIVER_ORDER_RECEIVING") {
                ARouter.getInstance().build("/App/MainActivity").navigation()
                if (!OrderStatusUtils.getOrderStatusVisibility(orderDetailDialog?.cancelStatus)) {
                    EventBus.getDefault().post(IndexEvent(0))
                } else {
                    when (orderDetailDialog?.status) {
                        "DRIVER_ORDER_RECEIVING" -> {
                            EventBus.getDefault().post(IndexEvent(1, 1))
                            finish()
                            return false
                        }

                        "DRV_CALL_FOR", "ORDER_UNDERWAY","WAITING_PAX_GET_ON" -> {
                            EventBus.getDefault().post(IndexEvent(1, 0))
                            finish()
                            return false
                        }

                        else -> {
                            EventBus.getDefault().post(IndexEvent(0))
                        }
                    }
                }
            }
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Called by the map after setLocationSource(this); the stored listener is what initLocation
     * pushes fixes to.
     */
    override fun activate(p0: LocationSource.OnLocationChangedListener?) {
        locationChangeListener = p0
    }

    override fun deactivate() {
        locationChangeListener = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 100002 acts, asking the detail sheet to cancel
        // its driver view; every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100002 -> {
                    orderDetailDialog?.cancelDrvView()
                }
            }
        }
    }
}
