/*
 * Lets the user pick an address and sends the result back, either through EventBus events or by
 * writing JSON into SharedPreferences, depending on the Int `type` passed in through ARouter. At
 * startup, initData loads the saved history list and the home and company shortcuts. It then fills
 * the list with POIs near the current location or city, or with the history, and sets the input
 * hint. Typing swaps the list for keyword suggestions from TencentSearch. Tapping an item, the
 * home row or the company row routes the choice through toIntentOut, or saves a new home or
 * company address when `childType` puts the screen into edit mode. `type`, `childType`,
 * `historyList` and the view model's `type` and `city` values are shared by every handler, so each
 * handler reads them as the earlier steps left them.
 */
package com.garterix.driver.me.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.tencent.lbssearch.HttpResponseListener
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.Poi
import com.tencent.lbssearch.`object`.param.Address2GeoParam
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.lbssearch.`object`.result.Address2GeoResultObject
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.lbssearch.`object`.result.SuggestionResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.AddressEvent
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.CityEntity
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.constant.RoutePathUtils
import com.garterix.baselibrary.dialog.AuthDialog
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.baselibrary.utils.dp
import com.garterix.baselibrary.utils.getTencentLocation
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.isOpenLocation
import com.garterix.baselibrary.utils.visible
import com.garterix.baselibrary.utils.view.SpaceItemDecoration
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityAddressSelectBinding
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.event.ItineraryEvent
import com.garterix.driver.me.adapter.AddressAdapter
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.me.vm.AddressViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Routed screen whose whole behaviour branches on `type`; `childType` layers a temporary
 * home-or-company edit mode on top without changing `type`.
 */
@Route(path = RoutePathUtils.APP_ADDRESS_SELECT)
class AddressSelect : BaseActivity<ActivityAddressSelectBinding>() {

    /**
     * Holds the home and company labels and beans, the header visibility mode (`type`) and the
     * city label that the layout binds to.
     */
    private val viewModel: AddressViewModel by viewModels()
    /**
     * Shared list for history, nearby POIs and suggestions; each source replaces its whole data
     * through setNewData.
     */
    private var addressAdapter: AddressAdapter? = null

    /**
     * Created in initLocation; geocoder and searchAddress dereference it with `!!`, so they must
     * not run before initLocation.
     */
    private var tencentSearch: TencentSearch? = null

    /**
     * Injected caller mode that decides the hint, which list is shown first and how a chosen
     * address is delivered.
     */
    @JvmField
    @Autowired
    var type: Int = AddressType.POINT_START.type

    /**
     * Bare city name from the caller; once set, the label shown in the view model has the
     * R.string.city suffix appended.
     */
    @JvmField
    @Autowired
    var city: String? = ""

    //输入地址改变type
    private var childType: Int = 0

    /**
     * Newest-first list of picked destinations; it is replaced by an empty mutable list when the
     * stored JSON is missing or empty, so add(0, …) is possible later.
     */
    private var historyList: MutableList<AddressInfo>? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_address_select
    }

    override fun isEventBus(): Boolean? {
        return true
    }

    override fun isHeader(): Boolean? {
        return false
    }
    /**
     * The order matters: the adapter must exist before the observer and the history load, and
     * initLocation must create tencentSearch before any search runs.
     */
    override fun initData() {
        mViewBinding.viewModel = viewModel
        addressAdapter = AddressAdapter().apply {
            setType(type)
        }

        mViewBinding.recyclerView.adapter = addressAdapter


        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(this)
                .setMargin(15.dp, 15.dp)
                .setSpace(1f)
                .setSpaceColor(getColor(com.garterix.baselibrary.R.color.color_f8))
        )

        //初始化历史记录
        var spString = SPUtil.getString("address_history")
        // A stored JSON string that fails to parse leaves historyList null, which the check below
        // turns into an empty list.
        spString?.let {
            historyList = GsonUtils.fromJson(spString, object : TypeToken<MutableList<AddressInfo>>() {}.type)
        }
        if (historyList.isNullOrEmpty()) {
            historyList = mutableListOf()
        }

        // Only onChanged is overridden, so the empty views react to whole-list notifications such
        // as setNewData and notifyDataSetChanged, not to range updates.
        addressAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (addressAdapter!!.data.isNullOrEmpty()) {
                    var input = mViewBinding.addressEdt.text
                    // An empty list with text typed means the search found nothing; an empty list
                    // with no text shows the general empty view.
                    if (input.isNotEmpty()) {
                        mViewBinding.emptySearchLayout.visible()
                        mViewBinding.emptyLayout.gone()
                    } else {
                        mViewBinding.emptyLayout.visible()
                        mViewBinding.emptySearchLayout.gone()
                    }
                } else {
                    mViewBinding.emptyLayout.gone()
                    mViewBinding.emptySearchLayout.gone()
                }
            }
        })

        //初始化地址显示
        initHomeAddress()
        //初始化定位信息
        initLocation()
        //初始化输入框显示信息
        initFrom()
    }

    //刷新家和公司显示地址
    override fun onResume() {
        // Refreshes the shortcuts when coming back from the common-address screen opened by
        // toEditAddress, where they may have changed.
        super.onResume()
        //在地址输入页面，显示自定义的家和公司位置
        initHomeAddress()
    }

    /**
     * The hint string is the default read from SharedPreferences and also the "not set" sentinel;
     * when the stored value equals it, the view model values are left unchanged.
     */
    private fun initHomeAddress() {
        var homeInfoString =
            SPUtils.getInstance().getString("Common_home_address", getString(R.string.family_hint))
        if (getString(R.string.family_hint) != homeInfoString) {
            var addressInfo = GsonUtils.fromJson(homeInfoString, AddressInfo::class.java)
            // Stored JSON that parses to null resets the row to the hint and clears the bean, so
            // the click handlers treat it as unset.
            if (addressInfo != null) {
                viewModel.homeAddress.value = addressInfo.title
                viewModel.homeAddressBean.value = addressInfo
            } else {
                viewModel.homeAddress.value = getString(R.string.family_hint)
                viewModel.homeAddressBean.value = null
            }
        }
        var companyInfoString = SPUtils.getInstance()
            .getString("Common_company_address", getString(R.string.corporation_hint))
        if (getString(R.string.corporation_hint) != companyInfoString) {
            var companyInfo = GsonUtils.fromJson(companyInfoString, AddressInfo::class.java)
            if (companyInfo != null) {
                viewModel.companyAddress.value = companyInfo.title
                viewModel.companyAddressBean.value = companyInfo
            } else {
                viewModel.companyAddress.value = getString(R.string.corporation_hint)
                viewModel.companyAddressBean.value = null
            }
        }
        var homeAddress = viewModel.homeAddress.value
        // The two start-point modes fill the list from location-based POIs instead, so the history
        // is shown only for the other modes.
        if (type != AddressType.POINT_START.type && type != AddressType.MAP_POINT_FROM_START.type) {
            addressAdapter?.setType(type)
            initHistoryList()
        }
    }

    /**
     * Clearing the text runs the empty-input branch of the TextWatcher once initListener has
     * attached it, which resets the list and header mode.
     */
    private fun initFrom() {
        mViewBinding.addressEdt.setText("")
        // These modes come from a map-point screen, so the map entry and the home/company header
        // are hidden.
        if (type == AddressType.MAP_POINT_FROM_START.type ||
            type == AddressType.MAP_POINT_FROM_END.type ||
            type == AddressType.MAP_POINT_FROM_HOME.type ||
            type == AddressType.MAP_POINT_FROM_COMPANY.type
        ) {
            mViewBinding.mapBtn.gone()
            mViewBinding.mapTxt.gone()
            viewModel.type.value = AddressType.GONE.type
        }

        when (type) {
            AddressType.POINT_START.type,
            AddressType.MAP_POINT_FROM_START.type -> {
                mViewBinding.addressEdt.hint = getString(R.string.qd_txt)
            }
            AddressType.POINT_END.type,
            AddressType.MAP_POINT_FROM_END.type -> {
                mViewBinding.addressEdt.hint = getString(R.string.zd_txt)
            }
            AddressType.HOME_ADDRESS_EDIT.type,
            AddressType.OUT_HOME_ADDRESS_EDIT.type,
            AddressType.MAP_POINT_FROM_HOME.type -> {
                //显示家地址提示
                var homeAddress =
                    SPUtils.getInstance().getString("Common_home_address", "")
                // An empty default here means nothing is stored; the hint then asks the user to
                // pick one.
                if (homeAddress!!.isNotEmpty()) {
                    mViewBinding.addressEdt.hint = getString(R.string.home_txt)
                } else {
                    mViewBinding.addressEdt.hint = getString(R.string.select_home_txt)
                }
                viewModel.type.value = AddressType.GONE.type
            }
            AddressType.COMPANY_ADDRESS_EDIT.type,
            AddressType.OUT_COMPANY_ADDRESS_EDIT.type,
            AddressType.MAP_POINT_FROM_COMPANY.type -> {
                var companyAddress =
                    SPUtils.getInstance().getString("Common_company_address", "")
                if (companyAddress!!.isNotEmpty()) {
                    mViewBinding.addressEdt.hint = getString(R.string.company_txt)
                } else {
                    mViewBinding.addressEdt.hint = getString(R.string.select_company_txt)
                }
                viewModel.type.value = AddressType.GONE.type
            }
            AddressType.ITINERARY_CREATE_POINT_START.type,
            AddressType.ITINERARY_UPDATE_POINT_START.type -> {
                mViewBinding.addressEdt.hint = getString(R.string.qd_txt)
            }
            AddressType.ITINERARY_CREATE_POINT_END.type,
            AddressType.ITINERARY_UPDATE_POINT_END.type -> {
                mViewBinding.addressEdt.hint = getString(R.string.zd_txt)
            }
            // Pick-up mode hides the map entry and the city arrow, adds 25dp of right padding to
            // the city label, and keeps its own header mode; the city click listener also ignores
            // this mode.
            AddressType.MAP_POINT_FROM_UP_CAR.type -> {
                mViewBinding.addressEdt.hint = "请输入上车点"
                mViewBinding.mapBtn.gone()
                mViewBinding.mapTxt.gone()
                mViewBinding.downImg.gone()
                mViewBinding.cityTxt.setPadding(mViewBinding.cityTxt.paddingLeft,
                    mViewBinding.cityTxt.paddingTop,
                    25.dp,
                    mViewBinding.cityTxt.paddingBottom)

                viewModel.type.value = AddressType.MAP_POINT_FROM_UP_CAR.type

            }
            // Drop-off mode gets the same layout changes as pick-up, with its own hint and header
            // mode.
            AddressType.MAP_POINT_FROM_DOWN_CAR.type -> {
                mViewBinding.addressEdt.hint = "请输入下车点"
                mViewBinding.mapBtn.gone()
                mViewBinding.mapTxt.gone()
                mViewBinding.downImg.gone()
                mViewBinding.cityTxt.setPadding(mViewBinding.cityTxt.paddingLeft,
                    mViewBinding.cityTxt.paddingTop,
                    25.dp,
                    mViewBinding.cityTxt.paddingBottom)

                viewModel.type.value = AddressType.MAP_POINT_FROM_DOWN_CAR.type

            }
            else -> {
                mViewBinding.addressEdt.hint = getString(R.string.qd_txt)
            }
        }
    }

    /**
     * Sets the hint only for the home and company edit child modes; with childType 0 no branch
     * matches and the hint stays as it was.
     */
    private fun initChildTypeFrom() {
        when (childType) {
            AddressType.HOME_ADDRESS_EDIT.type,
            AddressType.OUT_HOME_ADDRESS_EDIT.type,
            -> {
                var homeAddress =
                    SPUtils.getInstance().getString("Common_home_address", "")
                if (homeAddress!!.isNotEmpty()) {
                    mViewBinding.addressEdt.hint = getString(R.string.home_txt)
                } else {
                    mViewBinding.addressEdt.hint = getString(R.string.select_home_txt)
                }
            }
            AddressType.COMPANY_ADDRESS_EDIT.type,
            AddressType.OUT_COMPANY_ADDRESS_EDIT.type-> {
                var companyAddress =
                    SPUtils.getInstance().getString("Common_company_address", "")
                if (companyAddress!!.isNotEmpty()) {
                    mViewBinding.addressEdt.hint = getString(R.string.company_txt)
                } else {
                    mViewBinding.addressEdt.hint = getString(R.string.select_company_txt)
                }
            }
        }
    }

    /**
     * Removes duplicates by equals, keeps the first occurrence, and shows at most 10 entries; for
     * example, 15 stored entries with 3 repeats give 12 distinct ones, of which the first 10 are
     * shown.
     */
    private fun initHistoryList() {
        var filterList = historyList!!.distinctBy { it }
        if (filterList.size > 10) {
            addressAdapter?.setNewData(filterList.subList(0, 10))
        } else {
            addressAdapter?.setNewData(filterList)
        }
    }


    override fun initListener() {
        mViewBinding.mapLayout.setOnClickListener {
            // While an edit child mode is active, it is passed to the map screen in place of the
            // caller's type.
            ARouterUtils.toMapPoint(if (childType != 0) childType else type, city)
        }
        mViewBinding.backBtn.setOnClickListener {
            // In home or company edit mode, back returns to the main mode instead of closing the
            // screen.
            when (childType) {
                AddressType.HOME_ADDRESS_EDIT.type,
                AddressType.COMPANY_ADDRESS_EDIT.type -> {
                    // editAddressBack restores the header mode, and initFrom restores the hint for
                    // `type`, because initChildTypeFrom matches nothing once childType is 0.
                    editAddressBack()
                    initFrom()
                    addressAdapter?.setType(type)
                    addressAdapter?.notifyDataSetChanged()
                }
                else -> {
                    finish()
                }
            }
        }
        mViewBinding.cityTxt.setOnClickListener {
            // Pick-up and drop-off modes keep the city fixed.
            if (type != AddressType.MAP_POINT_FROM_UP_CAR.type &&
                type != AddressType.MAP_POINT_FROM_DOWN_CAR.type) {
                ARouterUtils.toSelectCity()
            }
        }
        mViewBinding.addressEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Empty input restores the list that belongs to the mode; non-empty input switches to
            // suggestions.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    // These modes, or an active edit child mode, keep the home/company header
                    // hidden; other modes show the header variant for `type`.
                    if (type == AddressType.OUT_HOME_ADDRESS_EDIT.type ||
                        type == AddressType.OUT_COMPANY_ADDRESS_EDIT.type ||
                        type == AddressType.MAP_POINT_FROM_START.type ||
                        type == AddressType.MAP_POINT_FROM_END.type ||
                        type == AddressType.MAP_POINT_FROM_HOME.type ||
                        type == AddressType.MAP_POINT_FROM_COMPANY.type ||
                        type == AddressType.HOME_ADDRESS_EDIT.type ||
                        type == AddressType.COMPANY_ADDRESS_EDIT.type ||
                        childType == AddressType.HOME_ADDRESS_EDIT.type ||
                        childType == AddressType.COMPANY_ADDRESS_EDIT.type
                    ) {
                        viewModel.type.value = AddressType.GONE.type
                    } else {
                        viewModel.type.value = type
                    }

                    addressAdapter?.setType(type)

                    // For a start point, empty input goes back to nearby POIs by geocoding the
                    // city label; the other modes show the history.
                    if (type == AddressType.POINT_START.type) {
                        viewModel.city.value?.let { geocoder(it) }
                    } else {
                        initHistoryList()
                    }
                } else {
                    // While typing, the header is hidden and the adapter is switched to the GONE
                    // style for suggestion rows.
                    viewModel.type.value = AddressType.GONE.type
                    addressAdapter?.setType(AddressType.GONE.type)
                    //输入框联想
                    suggestion(mViewBinding.addressEdt.text.toString())
                }
            }

        })
        mViewBinding.toEditAddress.setOnClickListener {
            ARouterUtils.toCommonAddress()
        }
        // The row still showing the hint means no home is stored, so a tap enters home edit mode;
        // otherwise the stored home is delivered as the choice.
        mViewBinding.homeLayout.setOnClickListener {
            if (getString(R.string.family_hint) == viewModel.homeAddress.value) {
                childType = AddressType.HOME_ADDRESS_EDIT.type
                addressAdapter?.setType(childType)
                viewModel.type.value = AddressType.GONE.type
                initHistoryList()
                initChildTypeFrom()
            } else {
                var info: AddressInfo = viewModel.homeAddressBean.value as AddressInfo
                // Only an end point is written to the history; the saved JSON is de-duplicated,
                // while the in-memory list keeps the repeat until it is reloaded.
                if (type == AddressType.POINT_END.type) {
                    historyList?.add(0, info)
                    SPUtil.put("address_history", GsonUtils.toJson(historyList?.distinct()))
                }
                EventBus.getDefault().post(AddressInfoEvent(type, info))
                finish()
            }
        }
        // Same flow as the home row, using the company keys and the company edit mode.
        mViewBinding.companyLayout.setOnClickListener {
            if (getString(R.string.corporation_hint) == viewModel.companyAddress.value) {
                childType = AddressType.COMPANY_ADDRESS_EDIT.type
                addressAdapter?.setType(childType)
                viewModel.type.value = AddressType.GONE.type
                initHistoryList()
                initChildTypeFrom()
            } else {
                var info: AddressInfo = viewModel.companyAddressBean.value as AddressInfo
                if (type == AddressType.POINT_END.type) {
                    historyList?.add(0, info)
                    SPUtil.put("address_history", GsonUtils.toJson(historyList?.distinct()))
                }
                EventBus.getDefault().post(AddressInfoEvent(type, info))
                finish()
            }
        }
        // In an edit child mode, the tapped row becomes the new home or company address; otherwise
        // it is delivered to the caller.
        addressAdapter?.setOnItemClickListener { adapter, view, position ->
            if (childType == AddressType.HOME_ADDRESS_EDIT.type) {
                // Saves the full AddressInfo as JSON, leaves edit mode, then reloads the header
                // and the hint so the new value shows at once.
                SPUtils.getInstance().put("Common_home_address", GsonUtils.toJson(addressAdapter!!.data[position]))
                editAddressBack()
                initHomeAddress()
                initFrom()
            } else if (childType == AddressType.COMPANY_ADDRESS_EDIT.type) {
                SPUtils.getInstance()
                    .put("Common_company_address", GsonUtils.toJson(addressAdapter!!.data[position]))
                editAddressBack()
                initHomeAddress()
                initFrom()
            } else {
                addressAdapter?.data
                var addressInfo = addressAdapter!!.data[position]
                toIntentOut(addressInfo)
                // This still runs after toIntentOut calls finish(), because finish() does not stop
                // the handler, so end-point choices reach the history.
                if (type == AddressType.POINT_END.type ||
                    type == AddressType.MAP_POINT_FROM_END.type
                ) {
                    historyList?.add(0, addressAdapter!!.data[position])
                    SPUtil.put("address_history", GsonUtils.toJson(historyList?.distinct()))
                }
            }
        }
    }

    /**
     * Delivers the chosen address according to `type`; a type not listed here, such as the plain
     * home or company edit modes, sends nothing and stays open.
     */
    private fun toIntentOut(info: AddressInfo) {
        if (type == AddressType.POINT_START.type ||
            type == AddressType.POINT_END.type
        ) {
            EventBus.getDefault().post(AddressInfoEvent(type, info))
            finish()
        } else if (type == AddressType.MAP_POINT_FROM_UP_CAR.type ||
            type == AddressType.MAP_POINT_FROM_DOWN_CAR.type
        ) {
            // Pick-up and drop-off send the title and coordinates; the title must be non-null or
            // `!!` throws.
            EventBus.getDefault().post(AddressEvent(info.title!!, info.latLng))
            finish()
        } else if (type == AddressType.OUT_HOME_ADDRESS_EDIT.type ||
            type == AddressType.OUT_COMPANY_ADDRESS_EDIT.type
        ) {
            // Edit modes opened from outside write the choice straight to the home or company key
            // and close without posting an event.
            SPUtils.getInstance().put(
                if (type == AddressType.OUT_HOME_ADDRESS_EDIT.type)
                    "Common_home_address"
                else "Common_company_address",
                GsonUtils.toJson(info)
            )
            finish()
        } else if (type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
            type == AddressType.ITINERARY_UPDATE_POINT_END.type
        ) {
            EventBus.getDefault().post(AddressInfoEvent(type, info))
            finish()
        } else if (type == AddressType.MAP_POINT_FROM_START.type ||
            type == AddressType.MAP_POINT_FROM_END.type ||
            type == AddressType.MAP_POINT_FROM_HOME.type ||
            type == AddressType.MAP_POINT_FROM_COMPANY.type
        ) {
            // Map-point modes send the full address text rather than the title.
            EventBus.getDefault().post(AddressEvent(info.address, info.latLng))
            finish()
        } else if (type == AddressType.ITINERARY_CREATE_POINT_START.type) {
            // Creating an itinerary also saves the start point under its own key before posting
            // the event.
            SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(info))
            EventBus.getDefault().post(AddressInfoEvent(type, info))
            finish()
        } else if (type == AddressType.ITINERARY_CREATE_POINT_END.type) {
            SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(info))
            EventBus.getDefault().post(AddressInfoEvent(type, info))
            finish()
        }
    }


    /**
     * Leaves edit mode and shows the caller's header mode again; the hint must be restored by a
     * later initFrom.
     */
    private fun editAddressBack() {
        childType = 0
        viewModel.type.value = type
        initChildTypeFrom()
    }


    /**
     * Gets the first list from the best location it has: the caller's city when given, otherwise
     * the device location.
     */
    private fun initLocation() {
        tencentSearch =
            TencentSearch(this, "YOUR_TENCENT_MAP_KEY", "YOUR_TENCENT_MAP_SECRET")
        if (!TextUtils.isEmpty(city)) {
            // The label gets the suffix, but geocoder receives the bare name; only the start-point
            // modes load nearby POIs here.
            viewModel.city.value = city + getString(R.string.city)
            val currentCity = city
            if (currentCity != null && (type == AddressType.POINT_START.type ||
                        type == AddressType.MAP_POINT_FROM_START.type ||
                        type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
                        type == AddressType.ITINERARY_CREATE_POINT_START.type)
            ) {
                geocoder(currentCity)
            }
        } else {
            // With location services off, an AuthDialog is shown and a fixed city label is set;
            // the last known location below may still overwrite it.
            if (!isOpenLocation(mContext)) {
                AuthDialog().show(supportFragmentManager)
                viewModel.city.value = "广州"
            }
            // A null location leaves the city label and the list unchanged.
            getTencentLocation()?.let {
                if (it.city != null) {
                    viewModel.city.value = it.city
                }
                if (type == AddressType.POINT_START.type ||
                    type == AddressType.MAP_POINT_FROM_START.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
                    type == AddressType.ITINERARY_CREATE_POINT_START.type
                ) {
                    searchAddress(LatLng(it.latitude, it.longitude))
                }
            }
        }
    }

    /**
     * Handles a new city picked on the city screen; it updates both the label and `city` so that
     * later suggestions and map calls use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(e: CitySelectEvent) {
        val obj: CityEntity = e.obj
        viewModel.city.value = obj.name + getString(R.string.city)
        city = obj.name
        val location = getTencentLocation()
        // When the device is already in the chosen city, POIs around the real position are used
        // instead of the city's geocoded point.
        if (location != null && location.city == viewModel.city.value &&
            (type == AddressType.POINT_START.type ||
                    type == AddressType.MAP_POINT_FROM_START.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
                    type == AddressType.ITINERARY_CREATE_POINT_START.type)
        ) {
            searchAddress(LatLng(location.latitude, location.longitude))
            return
        }
        val name = obj.name
        if (name != null && (type == AddressType.POINT_START.type ||
                    type == AddressType.MAP_POINT_FROM_START.type ||
                    type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
                    type == AddressType.ITINERARY_CREATE_POINT_START.type)
        ) {
            geocoder(name)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocation(location: TencentLocation) {
    }


    /**
     * Events carrying a final-choice type close this screen; events for the plain home or company
     * edit modes return it to the main mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressInfo(event: AddressInfoEvent) {
        if (event.type == AddressType.POINT_START.type ||
            event.type == AddressType.OUT_HOME_ADDRESS_EDIT.type ||
            event.type == AddressType.OUT_COMPANY_ADDRESS_EDIT.type ||
            event.type == AddressType.ITINERARY_CREATE_POINT_START.type ||
            event.type == AddressType.ITINERARY_CREATE_POINT_END.type ||
            event.type == AddressType.ITINERARY_UPDATE_POINT_START.type ||
            event.type == AddressType.ITINERARY_UPDATE_POINT_END.type
        ) {
            finish()
        } else if (event.type == AddressType.HOME_ADDRESS_EDIT.type ||
            event.type == AddressType.COMPANY_ADDRESS_EDIT.type
        ) {
            editAddressBack()
            initFrom()
            addressAdapter?.setType(type)
            addressAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 关键字提示
     */
    private fun suggestion(keyword: String) {
        if (keyword.trim { it <= ' ' }.isEmpty()) {
            return
        }

        // The search is limited to the current city label and biased toward the device position
        // when one is known.
        val suggestionParam = SuggestionParam(keyword, viewModel.city.value)
        getTencentLocation()?.let {
            suggestionParam.location(LatLng(it.latitude, it.longitude))
        }
        //按区域召回，不偏移地召回指定地点
        suggestionParam.regionFix(true)
        tencentSearch?.suggestion(suggestionParam, object : HttpResponseListener<BaseObject?> {
            override fun onSuccess(arg0: Int, arg1: BaseObject?) {
                // Drops the result if the input was cleared while the request ran, so stale
                // suggestions do not replace the list that the empty branch restored.
                if (arg1 != null && mViewBinding.addressEdt.text.toString().trim().isNotEmpty()) {
                    val result: SuggestionResultObject = arg1 as SuggestionResultObject
                    val sb = StringBuilder("关键字提示")
                    sb.append(
                        """
                
                地址：${result.count}
                """.trimIndent()
                    )
                    sb.append("\npois:")
                    var list: MutableList<AddressInfo> = mutableListOf()
                    for (poi in result.data) {
                        sb.append("\n\t" + poi.title)
                        // City, title, address and position from each POI become a row; distinct()
                        // then removes duplicate rows.
                        list.add(AddressInfo(poi.city, poi.title, poi.address, poi.latLng))
                    }
                    addressAdapter?.setNewData(list.distinct())

                    LogUtil.d("searchAddress", "suggestion:${arg0}")
                }

            }

            // A failed request is only logged; the list keeps its previous content.
            override fun onFailure(arg0: Int, arg1: String, arg2: Throwable) {
                val sb = StringBuilder("error code:")
                sb.append(arg0).append(", msg:").append(arg1)
                LogUtil.d("searchAddress", sb.toString())
            }
        })
    }

    //根据地址解析经纬度
    private fun geocoder(address: String) {
        val geo2AddressParam = Address2GeoParam(address)
        tencentSearch!!.address2geo(geo2AddressParam, object : HttpResponseListener<BaseObject?> {
            override fun onSuccess(arg0: Int, arg1: BaseObject?) {
                if (arg1 == null) {
                    return
                }
                val geoResultObject: Address2GeoResultObject = arg1 as Address2GeoResultObject
                val sb = java.lang.StringBuilder("地址解析")
                if (geoResultObject.result.latLng != null) {
                    sb.append(
                        """
                    
                    坐标：${geoResultObject.result.latLng}
                    """.trimIndent()
                    )
                } else {
                    sb.append("\n无坐标")
                }
                LogUtil.d("searchAddress", sb.toString())

                // A result without a coordinate only logs and leaves the list unchanged.
                geoResultObject.result.latLng?.let { searchAddress(it) }
            }

            override fun onFailure(arg0: Int, arg1: String, arg2: Throwable) {
                val sb = StringBuilder("error code:")
                sb.append(arg0).append(", msg:").append(arg1)
                LogUtil.d("searchAddress", sb.toString())
            }
        })
    }

    /**
     * Reverse-geocodes a point and asks for its POIs within a radius of 1000 with policy 3, then
     * fills the list with them.
     */
    fun searchAddress(latLng: LatLng) {
        val geoAddressParam = Geo2AddressParam(latLng)
            .getPoi(true)
            .setPoiOptions(
                Geo2AddressParam.PoiOptions()
                    .setRadius(1000)
                    .setPolicy(3)
            )
        tencentSearch!!.geo2address(geoAddressParam, object : HttpResponseListener<BaseObject?> {
            override fun onSuccess(arg0: Int, arg1: BaseObject?) {
                if (arg1 == null) {
                    return
                }
                val geoResultObject: Geo2AddressResultObject = arg1 as Geo2AddressResultObject
                val sb = java.lang.StringBuilder("逆地址解析")
                sb.append(
                    """
                
                地址：${geoResultObject.result.address}
                """.trimIndent()
                )
                sb.append("\npois:")
                val pois: MutableList<Poi> = geoResultObject.result.pois
                var list: MutableList<AddressInfo> = mutableListOf()
                for (poi in pois) {
                    sb.append("\n\t" + poi.title)
                    // Each row takes its city from the current label, and `!!` requires that label
                    // to be set before a result arrives.
                    list.add(AddressInfo(viewModel.city.value!!, poi.title, poi.address, poi.latLng))
                }
                // Replaces whatever list is showing with the de-duplicated POIs.
                addressAdapter?.setNewData(list.distinct())
                LogUtil.d("searchAddress", "test: $sb")
            }

            override fun onFailure(arg0: Int, arg1: String, arg2: Throwable?) {
                val sb = StringBuilder("error code:")
                sb.append(arg0).append(", msg:").append(arg1)
                LogUtil.d("searchAddress", "test: $sb")
            }
        })
    }

    /**
     * Closes this screen when itinerary creation reports that it is finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: ItineraryEvent) {
        if (event.type == ItineraryType.CREATE_ITINERARY.type && event.isFinish) {
            finish()
        }
    }

}
