/*
 * Lets the user choose a location by panning the map under a marker that stays pinned to the view
 * centre, then hands the chosen address on in a way that depends on `type`. `type`, `lat`, `lng`
 * and `city` come from intent extras through the companion injector class, and initData branches
 * on them. These values decide whether the camera starts on given coordinates, on a searched city
 * name or on the cached device location. Text searches in searchPoi move the camera. When the map
 * reports that a move has finished, searchAddress reverse-geocodes the centre into `mAddressInfo`
 * and the dialog. The dialog's confirm callback then posts, stores or snapshots that address and
 * closes the page. The activity also acts as the map's LocationSource and keeps the listener the
 * map passes to activate.
 */
package com.garterix.driver.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Location
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.tencent.lbssearch.HttpResponseListener
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.param.SearchParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressEvent
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.AuthDialog
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.dp
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.isOpenLocation
import com.garterix.baselibrary.utils.tencentLocation
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityMapPointBinding
import com.garterix.driver.dialog.AddressSelectDialog
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.event.BitmapEvent
import com.garterix.driver.event.ItineraryEvent
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.me.vm.AddressViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under the MapPoint route. The three interfaces let the map call back into this
 * activity for camera moves, map clicks and activation of the location source.
 */
@Route(path = ARouterUtils.Path.MapPoint)
class MapPointActivity : BaseActivity<ActivityMapPointBinding>(), LocationSource,
    TencentMap.OnCameraChangeListener, TencentMap.OnMapClickListener {
    /**
     * Created in initData. Its confirm callback sends the address on, and searchAddress and
     * onCameraChange update its text through safe calls.
     */
    private var dialog: AddressSelectDialog? = null
    /**
     * Set by the map through activate and cleared by deactivate. initLocation pushes the cached
     * position through it so the location dot can be drawn.
     */
    private var locationChangeListener: LocationSource.OnLocationChangedListener? = null
    private lateinit var locationStyle: MyLocationStyle
    /**
     * The one centre marker. Depending on the mode, it is created in initData, initError or
     * searchPoi, and its title shows the current address text.
     */
    private var marker: Marker? = null
    private var tencentSearch: TencentSearch? = null

    /**
     * AddressType code that picks the page mode. It starts as the start-point code and is replaced
     * by the "type" extra when one is present.
     */
    @JvmField
    var type = AddressType.POINT_START.type
    /**
     * Saved address history, newest first. It is read from "address_history" in initData and
     * written back when an end point is confirmed.
     */
    private var historyList: MutableList<AddressInfo>? = null
    /**
     * The most recent reverse-geocoded address. Only searchAddress sets it, and the confirm
     * callback and the snapshot read it.
     */
    private var mAddressInfo: AddressInfo? = null

    //接收上个页面传值
    @JvmField
    var lat = 0.0
    /**
     * lat and lng stay 0.0 unless the extras carry values. initData treats both being exactly 0.0
     * as meaning no coordinates were passed.
     */
    @JvmField
    var lng = 0.0

    /**
     * When non-empty, initLocation searches by this city name instead of using the device
     * location. onCityEvent replaces it.
     */
    @JvmField
    var city: String? = ""

    private val viewModel : AddressViewModel by viewModels()
    /**
     * Both adapter methods inflate a new layout on every call, so the info window always shows the
     * marker's title at the time it is drawn.
     */
    private val mInfoWindowAdapter: TencentMap.InfoWindowAdapter = object : TencentMap.InfoWindowAdapter {
        var tvTitle: TextView? = null

        override fun getInfoWindow(marker: Marker): View {
            return createCustomInfoView(marker)
        }

        override fun getInfoContents(marker: Marker): View {
            return createCustomInfoView(marker)
        }

        private fun createCustomInfoView(marker: Marker): View {
            val view = View.inflate(
                applicationContext, R.layout.custom_infowindow, null
            ) as LinearLayout

            tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
            tvTitle!!.text = marker.title
            return view
        }
    }

    /**
     * Text form of the camera target and zoom, rebuilt in both camera callbacks.
     */
    var info: String = ""



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocation(location: TencentLocation) {
    }


    override fun isHeader(): Boolean {
        return false
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_point
    }

    /**
     * Starting camera: show mode, or up/down-car mode with non-zero coordinates, centres on
     * lat/lng. Every other case uses the default centre, which initLocation may move later. The
     * history, the dialog and the UI wiring follow, and the marker or location setup comes last.
     */
    override fun initData() {
        if (type ==  AddressType.POINT_POSITION_SHOW.type){
            initCenterPositionShow()
        }else if ((type == AddressType.MAP_POINT_FROM_UP_CAR.type || type == AddressType.MAP_POINT_FROM_DOWN_CAR.type) && (lat != 0.0 || lng != 0.0)){
            initCenterPositionShow()
        }else{
            initCenter()
        }
        mViewBinding.viewModel = viewModel
        // A missing, null or empty stored list becomes a fresh ArrayList, so the end-point confirm
        // path can always prepend to historyList.
        val li = SPUtil.getString("address_history")
        if (li != null) {
            historyList =
                GsonUtils.fromJson(li, object : TypeToken<List<AddressInfo?>?>() {}.getType())
        }
        if (historyList == null || (historyList as List<*>).isEmpty()) {
            historyList = ArrayList()
        }
        dialog =
            AddressSelectDialog(
                type
            )
        // Not cancelable, so the dialog stays until its confirm callback or the page's back button
        // closes the activity.
        dialog!!.isCancelable = false
        dialog!!.setOnDialogListener(object : AddressSelectDialog.OnDialogListener {
            override fun onGlobalLayout(height: Int) {
                // The map's bottom margin follows the dialog height, so the map centre, and with
                // it the pinned marker, sits in the area left visible above the dialog. For
                // example, a 600 px dialog sets bottomMargin to 600, and the centre moves up by
                // 300 px.
                val layoutParams = mViewBinding.mapView.layoutParams
                // Only a new height is set: setting the params lays the window out again, which
                // calls this once more.
                if (layoutParams is ViewGroup.MarginLayoutParams && layoutParams.bottomMargin != height) {

                    layoutParams.bottomMargin = height

                    mViewBinding.mapView.layoutParams = layoutParams
                }
            }

            // Confirm handler: it sends mAddressInfo on according to `type`. After the branch,
            // every type except POINT_POSITION finishes the page.
            override fun onClick() {
                if (type == AddressType.POINT_END.type) {
                    // The new entry is prepended to the in-memory list. distinct keeps the first
                    // occurrence of each equal element, so the newest entry stays at the front of
                    // the saved list.
                    historyList?.add(0, mAddressInfo!!)
                    SPUtil.put(
                        "address_history",
                        GsonUtils.toJson(historyList?.distinct() )
                    )
                    SPUtils.getInstance().put(
                        "map_point_end", GsonUtils.toJson(mAddressInfo)
                    )
                    // The end point is stored under "map_point_end" before the draw page opens.
                    // The posted event marks the itinerary as created from the home page.
                    ARouterUtils.toMapDraw(ItineraryType.CREATE_ITINERARY.type)
                    EventBus.getDefault().post(
                        ItineraryEvent(
                            ItineraryType.CREATE_ITINERARY.type, from = true
                            // true 是从首页创建行程 false 是从 行程页面创建行程
                        )
                    )
                } else if (type == AddressType.OUT_HOME_ADDRESS_EDIT.type || //外勤回家编辑
                    type == AddressType.OUT_COMPANY_ADDRESS_EDIT.type || //外勤回公司编辑
                    type == AddressType.HOME_ADDRESS_EDIT.type ||  //回家编辑
                    type == AddressType.COMPANY_ADDRESS_EDIT.type ) {   //回公司编辑
                    // The key depends on the type: both home types write "Common_home_address",
                    // and both company types write "Common_company_address". initFrom reads these
                    // keys to choose its hint.
                    SPUtils.getInstance().put(
                        if (type == AddressType.OUT_HOME_ADDRESS_EDIT.type || type == AddressType.HOME_ADDRESS_EDIT.type) "Common_home_address"
                         else "Common_company_address", GsonUtils.toJson(mAddressInfo)
                    )
                    EventBus.getDefault()
                        .post(AddressInfoEvent(type, mAddressInfo!!))
                } else if (type == AddressType.ITINERARY_CREATE_POINT_START.type || //行程定点编辑器
                    type == AddressType.ITINERARY_CREATE_POINT_END.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_END.type) {
                    EventBus.getDefault()
                        .post(AddressInfoEvent(type, mAddressInfo!!))
                } else {
                    // Snapshot mode finishes here. The snapshot callback posts its result
                    // asynchronously, and the final finish check below skips this type.
                    if (type == AddressType.POINT_POSITION.type){
                        mapSnapShot()
                        dialog!!.dismiss()
                        finish()
                    }else{
                        // Down-car mode also posts under the UP_CAR code. Every type not matched
                        // above posts as a start point.
                        if(type == AddressType.MAP_POINT_FROM_UP_CAR.type || type == AddressType.MAP_POINT_FROM_DOWN_CAR.type){
                            EventBus.getDefault()
                                .post(AddressInfoEvent(AddressType.MAP_POINT_FROM_UP_CAR.type, mAddressInfo!!))
                        }else{
                            EventBus.getDefault()
                                .post(AddressInfoEvent(AddressType.POINT_START.type, mAddressInfo!!))
                        }
                    }
                }
                if(type != AddressType.POINT_POSITION.type){
                    finish()
                }

            }
        })
        // Show mode only displays a position and never opens the selection dialog.
        if (type != AddressType.POINT_POSITION_SHOW.type) {

            dialog!!.show(supportFragmentManager, "AddressSelectDialog")
        }
        initFrom()
        setLocMarkerStyle()
        // The adapter is installed before any marker below calls showInfoWindow, so those windows
        // use the custom layout.
        initInfoWindowView()
        // searchPoi checks this client for null. searchAddress uses it directly, so it has to
        // exist before the first camera-finished callback asks for a reverse geocode.
        tencentSearch = TencentSearch(this, "YOUR_TENCENT_MAP_KEY", "YOUR_TENCENT_MAP_SECRET")
        if (type ==  AddressType.POINT_POSITION_SHOW.type){
            // Show mode: an untitled marker at the given position. Its fixing point is set in a
            // global layout listener because the map view's width and height are only known after
            // layout. The listener runs on every layout, so the marker stays centred when the
            // dialog margin changes.
            val iconMarker = mViewBinding.mapView.map.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(resources, R.mipmap.location_icon)
                        )
                    )
                    .viewInfoWindow(true)
            )
            iconMarker.showInfoWindow()
            marker = iconMarker
            mViewBinding.mapView.viewTreeObserver.addOnGlobalLayoutListener {
                marker?.setFixingPoint(
                    mViewBinding.mapView.width / 2,
                    mViewBinding.mapView.height / 2
                )
            }
        }else if ((type == AddressType.MAP_POINT_FROM_UP_CAR.type || type == AddressType.MAP_POINT_FROM_DOWN_CAR.type) && (lat != 0.0 || lng != 0.0)){
            // The label is the passed city name followed by the R.string.city suffix. searchPoi
            // later uses this label as its region.
            viewModel.city.value = "$city${getString(R.string.city)}"
            val iconMarker = mViewBinding.mapView.map.addMarker(
                MarkerOptions()
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(resources, R.mipmap.location_icon)
                        )
                    )
                    .viewInfoWindow(true)
            )
            iconMarker.showInfoWindow()
            marker = iconMarker
            mViewBinding.mapView.viewTreeObserver.addOnGlobalLayoutListener {
                marker?.setFixingPoint(
                    mViewBinding.mapView.width / 2,
                    mViewBinding.mapView.height / 2
                )
            }
        }else {
            // Every other mode resolves the starting area from the city extra or from the device
            // location.
            initLocation()
        }
    }

    /**
     * Takes an ARGB_8888 map snapshot asynchronously. A null bitmap is dropped, and otherwise a
     * half-size copy is posted with mAddressInfo.
     */
    private fun mapSnapShot() {
        mViewBinding.mapView.map.snapshot({ bitmap ->
            if (bitmap == null) {
                return@snapshot
            }
            EventBus.getDefault().post(
                BitmapEvent(
                    AddressType.POINT_POSITION.type, compress(bitmap), mAddressInfo!!
                )
            )
        }, Bitmap.Config.ARGB_8888)





    }

    /**
     * Scales both axes by 0.5 with filtering, which quarters the pixel count. For example,
     * 1080×2000 becomes 540×1000.
     */
    private fun compress(bitmap: Bitmap): Bitmap {

        val matrix = Matrix()

        matrix.postScale(0.5f,0.5f); //长和宽放大缩小的比例

        val resizeBmp = Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width,bitmap.height,
            matrix, true
        );

        return resizeBmp
    }


    /**
     * Used when location services are off. The camera goes to the same default centre as
     * initCenter, and a titled marker is added there. The fixing point is set at once and again on
     * every layout, because the first call may run before the view has a size.
     */
    private fun initError() {
        val polygonCenterPoint = LatLng(23.130061, 113.264499) //中心点
        mViewBinding.mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    polygonCenterPoint, 15f, 0f, 0f
                )
            )
        )
        val markerOptions = MarkerOptions()
            .title("获取不到位置信息")
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(resources, R.mipmap.location_icon)
                )
            )
            .viewInfoWindow(true)
        val iconMarker = mViewBinding.mapView.map.addMarker(
            markerOptions
        )
        iconMarker.showInfoWindow()
        marker = iconMarker
        marker?.setFixingPoint(mViewBinding.mapView.width / 2, mViewBinding.mapView.height / 2)
        mViewBinding.mapView.viewTreeObserver.addOnGlobalLayoutListener {
            marker?.setFixingPoint(mViewBinding.mapView.width / 2, mViewBinding.mapView.height / 2)
        }
    }

    /**
     * Show mode hides the search bar. Up/down-car modes ignore taps on the city label, which keeps
     * the city the caller passed in.
     */
    override fun initListener() {
        if(type == AddressType.POINT_POSITION_SHOW.type){
            mViewBinding.llSearch.visibility = View.GONE
        }
        mViewBinding.mapView.map.setOnCameraChangeListener(this);
        mViewBinding.mapView.map.setOnMapClickListener(this);
        mViewBinding.backBtn.setOnClickListener { finish() }
        mViewBinding.cityTxt.setOnClickListener {
            if(type == AddressType.MAP_POINT_FROM_UP_CAR.type || type == AddressType.MAP_POINT_FROM_DOWN_CAR.type){
                return@setOnClickListener
            }
            ARouterUtils.toSelectCity() }
        mViewBinding.addressEdt.setOnClickListener {
            // Each page mode maps to the code the address search page should use. For example,
            // ITINERARY_UPDATE_POINT_END maps to MAP_POINT_FROM_END, and any unmatched type maps
            // to MAP_POINT_FROM_START. The current city is passed along and may be empty or null.
            ARouterUtils.toSelectAddress(
                if (type == AddressType.POINT_START.type || type == AddressType.ITINERARY_CREATE_POINT_START.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_START.type
                ) {
                    AddressType.MAP_POINT_FROM_START.type
                } else if (type == AddressType.POINT_END.type || type == AddressType.ITINERARY_CREATE_POINT_END.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_END.type
                ) {
                    AddressType.MAP_POINT_FROM_END.type
                } else if (type == AddressType.HOME_ADDRESS_EDIT.type || type == AddressType.OUT_HOME_ADDRESS_EDIT.type) {
                    AddressType.MAP_POINT_FROM_HOME.type
                } else if (type == AddressType.COMPANY_ADDRESS_EDIT.type || type == AddressType.OUT_COMPANY_ADDRESS_EDIT.type) {
                    AddressType.MAP_POINT_FROM_COMPANY.type
                } else if (type ==  AddressType.MAP_POINT_FROM_UP_CAR.type) {
                    AddressType.MAP_POINT_FROM_UP_CAR.type
                }else if (type == AddressType.MAP_POINT_FROM_DOWN_CAR.type) {
                    AddressType.MAP_POINT_FROM_DOWN_CAR.type
                }else {
                    AddressType.MAP_POINT_FROM_START.type
                }, city
            )

        }
    }

    private fun initInfoWindowView() {
        mViewBinding.mapView.map.setInfoWindowAdapter(mInfoWindowAdapter)
    }

    /**
     * Default starting view: fixed coordinates at zoom 15, with no tilt and no rotation.
     */
    fun initCenter() {
        val polygonCenterPoint = LatLng(23.130061, 113.264499) //中心点
        mViewBinding.mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    polygonCenterPoint, 15f, 0f, 0f
                )
            )
        )
    }

    fun initCenterPositionShow() {
        val polygonCenterPoint = LatLng(lat, lng) //中心点
        mViewBinding.mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    polygonCenterPoint, 15f, 0f, 0f
                )
            )
        )
    }

    /**
     * A non-empty city extra sets the label and searches by that name. Otherwise, when location
     * services are off, the error marker, the permission dialog and a fixed city label are shown.
     * Execution still continues to the cached location, which, if present, supplies the city label
     * and an address search and is passed to the map's location listener.
     */
    fun initLocation() {
        if (!TextUtils.isEmpty(city)){
            viewModel.city.value = "$city${getString(R.string.city)}"
            searchPoi(city!!)
        }else{
            if (!isOpenLocation(mContext)) {
                initError()
                AuthDialog().show(supportFragmentManager)
                viewModel.city.value = "广州"
            }
            val location = tencentLocation
            if(location != null){
                if(location.city != null) viewModel.city.value = location.city
                if(location.address != null) {
                    val address = location.address
                    searchPoi(address)
                }

                // The SDK location is copied into an android.location.Location with the same
                // provider, coordinates and accuracy (converted to float), because the map's
                // listener takes that type. The safe call does nothing if the map has not
                // activated the source.
                val newLocation = Location(location.provider)
                //设置经纬度
                newLocation.latitude = location.latitude
                newLocation.longitude = location.longitude
                newLocation.accuracy = location.accuracy.toFloat()
                locationChangeListener?.onLocationChanged(newLocation)

            }

        }
    }

    /**
     * Result from the address search page: it fills the text field and centres the camera on the
     * chosen point at zoom 15.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toCity(e: AddressEvent) {
        mViewBinding.addressEdt.setText(e.address)
        val polygonCenterPoint = e.latLng //中心点
        mViewBinding.mapView.map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    polygonCenterPoint, 15f, 0f, 0f
                )
            )
        )
    }

    /**
     * Result from the city picker: it updates the label and the city field, then searches by the
     * city name so the camera moves to that city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(e: CitySelectEvent) {
        val obj = e.obj
        viewModel.city.value = obj.name + getString(R.string.city)
        city = obj.name
        searchPoi(obj.name!!)

    }

    /**
     * myLocationType is set to 0, and the icon is anchored at its centre so the dot sits exactly
     * on the position.
     */
    private fun setLocMarkerStyle() {
        mViewBinding.mapView.map.setLocationSource(this)//设置定位资源，如果不设置定位资源则定位蓝点不能显示
        mViewBinding.mapView.map.isMyLocationEnabled = true
        locationStyle = MyLocationStyle()
        locationStyle.myLocationType(0)
        val bit = BitmapFactory.decodeResource(resources, R.mipmap.icon_location_my)
        val descriptor = BitmapDescriptorFactory.fromBitmap(bit)
        locationStyle.icon(descriptor)
        locationStyle.strokeWidth(3) //精度圈边框宽度
        locationStyle.anchor(0.5f, 0.5f)
        mViewBinding.mapView.map.setMyLocationStyle(locationStyle)
    }

    /**
     * Rescales a resource to 24×33 dp. For example, with 1 dp equal to 3 px, a 48×66 px image gets
     * scale factors of 72/48 = 1.5 and 99/66 = 1.5 and becomes 72×99 px.
     */
    private fun getBitMap(resId: Int): Bitmap {
        val bitMap = BitmapFactory.decodeResource(resources, resId) //构造需要更改大小的图片
        val width = bitMap.width //获取原始宽度
        val height = bitMap.height //获取原始高度
        val newWidth = 24.dp //定义要缩放的宽度
        val newHeight = 33.dp //定义要缩放的高度
        val widthSale = newWidth.toFloat() / width
        val heightSale = newHeight.toFloat() / height //缩放系数
        val matrix = Matrix() // 创建操作图片用的 matrix 对象
        matrix.postScale(widthSale, heightSale) //执行缩放
        return Bitmap.createBitmap(
            bitMap, 0, 0, width, height, matrix, true
        ) //创建缩放后的图片对象
    }

    fun searchPoi(address: String) {

        // The region comes from the city label. If the label still shows the R.string.positioning
        // text, a fixed city name is used instead. Otherwise the label is used as it stands,
        // including its city suffix.
        val cityName : String? = if(viewModel.city.value == getString(R.string.positioning)){
            "广州"
        }else{
            viewModel.city.value
        }
        val region = SearchParam.Region(cityName).autoExtend(true)
        val poiParam = SearchParam(
            address,
            region
        )
        if (tencentSearch != null)
            // Only the first result moves the camera and sets the marker; the other results are
            // only logged. An empty or null result list leaves the map unchanged.
            tencentSearch!!.search(poiParam, object : HttpResponseListener<BaseObject?> {
                override fun onSuccess(i: Int, `object`: BaseObject?) {
                    if (`object` == null) {
                        return
                    }
                    val searchResultObject = `object` as SearchResultObject

                    if (searchResultObject.data == null || searchResultObject.data.isEmpty()) {
                        return
                    }
                    mViewBinding.mapView.map.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                searchResultObject.data.get(0).latLng,
                                15f,
                                0f,
                                0f
                            )
                        )
                    )
                    for (i in 0 until searchResultObject.data.size) {
                        Log.v(
                            "SearchDemo",
                            "title:" + searchResultObject.data[i].title + ";" + searchResultObject.data[i].address
                        )
                        if (i == 0) {
                            // The marker is created only if no mode created one earlier; otherwise
                            // only its title changes. It is then pinned to the centre, made
                            // non-clickable and drawn above other markers through z-index 100.
                            if (marker == null) {
                                val markerOptions = MarkerOptions()
                                    .title(searchResultObject.data[i].title)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            BitmapFactory.decodeResource(resources, R.mipmap.location_icon)
                                        )
                                    )
                                    .viewInfoWindow(true)
                                val iconMarker = mViewBinding.mapView.map.addMarker(
                                    markerOptions
                                )
                                marker = iconMarker
                            } else {
                                marker?.title = searchResultObject.data[i].title
                            }
                            marker?.setFixingPoint(
                                mViewBinding.mapView.width / 2,
                                mViewBinding.mapView.height / 2
                            )
                            marker?.isClickable = false
                            marker?.zIndex = 100
                            marker?.showInfoWindow()
                        }
                    }
                }

                override fun onFailure(i: Int, s: String?, throwable: Throwable?) {
                    // A search failure only shows the message as a toast.
                    ToastUtils.show(s)
                }
            })
    }

    //搜索周边的POI
    fun searchAddress(latLng: LatLng) {
        // Reverse-geocodes the point with nearby POIs, using radius 1000 and policy 3.
        val param: Geo2AddressParam =
            Geo2AddressParam(latLng).getPoi(true).setPoiOptions(
                Geo2AddressParam.PoiOptions() //设置周边搜索关联radius
                    .setRadius(1000) //设置排序策略policy
                    .setPolicy(3)
            )
        tencentSearch!!.geo2address(param, object : HttpResponseListener<BaseObject?> {
            override fun onSuccess(i: Int, `object`: BaseObject?) {
                if (`object` == null) {
                    return
                }
                val searchResultObject = `object` as Geo2AddressResultObject
                // sb collects a text summary that stays local to this callback.
                val sb = StringBuilder("逆地址解析")
                sb.append(
                    """
                    
                     地址：${searchResultObject.result.address}
                    """.trimIndent()
                )
                sb.append("\npois:")
                // Only the first POI is used: it becomes the marker title and the dialog address,
                // and it clears the no-address state. It also builds mAddressInfo from the
                // result's city and that POI's title, address and position. With no POIs, nothing
                // changes, and the dialog keeps the no-address state that onCameraChange set.
                for (i in 0 until searchResultObject.result.pois.size) {
                    if (i == 0) {
                        sb
                            .append("\n\t" + searchResultObject.result.pois[i].title)

                        if (marker != null)
                            marker!!.setTitle(searchResultObject.result.pois[i].title)
                        if (dialog != null)
                            dialog!!.setNoAddress(false)
                        if (dialog != null)
                            dialog!!.setAddress(searchResultObject.result.pois[i].title)
                        mAddressInfo = AddressInfo(
                            searchResultObject.result.ad_info.city,
                            searchResultObject.result.pois[i].title,
                            searchResultObject.result.pois[i].address,
                            searchResultObject.result.pois[i].latLng
                        )
                    }
                }
            }

            override fun onFailure(i: Int, s: String, throwable: Throwable?) {
            }
        })
    }

    /**
     * Sets the search hint for each mode. Up/down-car modes also widen the city label's right
     * padding to 25 dp and hide the arrow, which matches the disabled city picker in initListener.
     */
    fun initFrom() {
        if (type == AddressType.MAP_POINT_FROM_UP_CAR.type){
            mViewBinding.addressEdt.setHint("请输入上车点")
            mViewBinding.cityTxt.setPadding(
                mViewBinding.cityTxt.paddingLeft,
                mViewBinding.cityTxt.paddingTop,
                25.dp,
                mViewBinding.cityTxt.paddingBottom
            )
            mViewBinding.downImg.gone()

        }else if (type == AddressType.MAP_POINT_FROM_DOWN_CAR.type){
            mViewBinding.addressEdt.setHint("请输入下车点")
            mViewBinding.cityTxt.setPadding(
                mViewBinding.cityTxt.paddingLeft,
                mViewBinding.cityTxt.paddingTop,
                25.dp,
                mViewBinding.cityTxt.paddingBottom
            )
            mViewBinding.downImg.gone()
        }
        else if (type == AddressType.POINT_START.type) {
            mViewBinding.addressEdt.hint = getString(R.string.qd_txt)
        } else if (type == AddressType.POINT_END.type  ) {
            mViewBinding.addressEdt.hint = getString(R.string.zd_txt)
        } else if (type == AddressType.HOME_ADDRESS_EDIT.type || type == AddressType.OUT_HOME_ADDRESS_EDIT.type) {
            // The hint depends on whether a home address is already stored under the key that the
            // confirm callback writes.
            val home = SPUtils.getInstance().getString("Common_home_address")

            if (home.isNotEmpty()){
                mViewBinding.addressEdt.hint = getString(R.string.home_txt)
            }else {
                mViewBinding.addressEdt.hint = getString(R.string.select_home_txt)
            }
        } else if (type == AddressType.COMPANY_ADDRESS_EDIT.type || type == AddressType.OUT_COMPANY_ADDRESS_EDIT.type ) {
            val home = SPUtils.getInstance().getString("Common_company_address")

            if (home.isNotEmpty()){
                mViewBinding.addressEdt.hint = getString(R.string.company_txt)
            }else {
                mViewBinding.addressEdt.hint = getString(R.string.select_company_txt)
            }
        }else if (type == AddressType.ITINERARY_UPDATE_POINT_START.type || type ==  AddressType.ITINERARY_CREATE_POINT_START.type ) {
            mViewBinding.addressEdt.hint = getString(R.string.qd_txt)
            // Itinerary modes set the view model's type to the GONE code.
            viewModel.type.value = AddressType.GONE.type
        } else if (type == AddressType.ITINERARY_UPDATE_POINT_END.type || type == AddressType.ITINERARY_CREATE_POINT_END.type ) {
            mViewBinding.addressEdt.hint = getString(R.string.zd_txt)
            viewModel.type.value = AddressType.GONE.type
        }else{
            mViewBinding.addressEdt.hint = getString(R.string.qd_txt)
        }
    }

    /**
     * The MapView needs the activity lifecycle forwarded to it. Each override passes the event on
     * before calling the base class.
     */
    override fun onDestroy() {
        mViewBinding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        mViewBinding.mapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mViewBinding.mapView.onPause()
        super.onPause()
    }

    /**
     * 在地图移动过程中会调用当前回调
     */
    override fun onCameraChange(cameraPosition: CameraPosition) {
        // For example, a target of 23.1, 113.2 at zoom 15 gives both coordinates, a semicolon and
        // "15.0".
        info = "经纬度：" + cameraPosition.target.latitude.toString() + "," + cameraPosition.target.longitude.toString() + ";" +
                "zoom：" + cameraPosition.zoom.toString()
        // While the map moves, and only if location services are on, the marker title and the
        // dialog show an in-progress state until searchAddress answers.
        if(isOpenLocation(mContext)){
            marker?.title = "正在获取位置..."
            dialog?.setNoAddress(true)
        }
    }

    /**
     * 在地图移动完成时会调用当前回调，可以动态获取当前地图中心点的地址
     */
    override fun onCameraChangeFinished(cameraPosition: CameraPosition) {
        info = "经纬度：" + cameraPosition.target.latitude.toString() + "," + cameraPosition.target.longitude.toString() + ";" +
                "zoom：" + cameraPosition.zoom.toString()
        // The reverse geocode runs only when location services are on. With them off, the dialog
        // gets no address from camera moves.
        if(isOpenLocation(mContext)){
            searchAddress(LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude))
        }
    }

    /**
     * The map calls this once the location layer is enabled. The stored listener is what
     * initLocation pushes positions through.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        locationChangeListener = listener
    }

    override fun deactivate() {
        locationChangeListener = null
    }

    override fun onMapClick(p0: LatLng?) {
    }

}
