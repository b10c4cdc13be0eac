/*
 * Lets the user pick a city from a list parsed out of city.json, a hot-city grid, a text search or
 * the current location, and reports the choice over EventBus. Every pick goes through
 * showSetCityDialog as a CityEvent; toCity receives it on the main thread, looks the name up in
 * totalCityList, posts a CitySelectEvent and closes the screen. CityListAdapter draws row 0 as the
 * located-city row and row 1 as the hot-city grid, and shares totalCityList and hotCityList with
 * the activity. Location results reach locationObserverActivity, which passes locationCity and
 * loadingType to the adapter; a failed lookup shows a retry row that posts a LocationEvent, which
 * re-runs the permission request. The letter sidebar and list scrolling both use alphaIndexer,
 * getAlpha and the shared handler to show the overlay letter for 700 ms.
 */
package com.garterix.driver.certify

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tencent.map.geolocation.TencentLocation
import com.tencent.navix.api.location.GeoLocationObserver
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.CityEntity
import com.garterix.baselibrary.bean.CityEvent
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.bean.LocationEvent
import com.garterix.baselibrary.dialog.AuthDialog
import com.garterix.baselibrary.utils.JsonReadUtil
import com.garterix.baselibrary.utils.getLocationInfo
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.isOPen
import com.garterix.baselibrary.utils.setLocationObserver
import com.garterix.baselibrary.utils.startLocation
import com.garterix.baselibrary.utils.stopLocation
import com.garterix.baselibrary.utils.view.LetterListView
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivitySelectCityBinding
import com.garterix.driver.event.PermissionInterceptor
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException

@Route(path = "/App/SelectCityActivity")
class SelectCity: BaseActivity<ActivitySelectCityBinding>(), OnScrollListener {

    /**
     * initTotalCityList fills it with the first list position of each index letter as returned by
     * getAlpha; keys "0" and "1" both map to "#", so that entry holds whichever of their first
     * positions was written last.
     */
    var alphaIndexer = HashMap<String, Int?>()//存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * City name from the last successful location fix; stays null until one arrives, and the
     * adapter gets an empty string in its place, meaning loading or failed.
     */
    private var locationCity:String?=null
    private var curSelCity:String?=null

    protected var hotCityList: MutableList<CityEntity> = ArrayList<CityEntity>()//热门城市列表
    /**
     * Backs CityListAdapter row for row, so a list click position indexes it directly; hot-city
     * entries never enter it.
     */
    protected var totalCityList: MutableList<CityEntity> = ArrayList<CityEntity>()//全国城市列表
    protected var curCityList: MutableList<CityEntity> = ArrayList<CityEntity>()//可搜索的城市列表（不含热门城市及key为0、1的条目）




    /**
     * Shared by reference with searchCityListAdapter, so setSearchCityList refills it in place and
     * then notifies the adapter.
     */
    protected var searchCityList: MutableList<CityEntity> = ArrayList<CityEntity>() //搜索出来的列表
    protected var searchCityListAdapter: SearchCityListAdapter? = null


    protected var cityListAdapter: CityListAdapter? = null



    private val CityFileName = "allcity.json"


    /**
     * Created in initData and used only to schedule overlayThread, so it must exist before any
     * letter touch or scroll callback.
     */
    private var handler: Handler? = null


    private var mReady = false//字母提示
    /**
     * True only while the user drags or flings the list, so onScroll ignores scroll callbacks
     * caused by setSelection from the letter sidebar.
     */
    private var isScroll = false


    //当前布局

    override fun getLayoutId(): Int {
        return R.layout.activity_select_city
    }



    override fun isHeader(): Boolean? {
        return true
    }

    override fun isEventBus(): Boolean? {
        return true
    }

    override fun initData() {
        setTitle(getString(R.string.select_title))


        handler = Handler()


        searchCityListAdapter = SearchCityListAdapter(this@SelectCity, searchCityList)
        mViewBinding.searchCityLv.adapter = searchCityListAdapter

        // Must run before the adapter is built, since CityListAdapter keeps references to these
        // lists, and alphaIndexer must be filled before any letter touch.
        initTotalCityList()
        cityListAdapter = CityListAdapter(this@SelectCity, totalCityList, hotCityList)
        mViewBinding.totalCityLv.adapter = cityListAdapter
        mViewBinding.totalCityLv.setOnScrollListener(this@SelectCity)
        // Positions 0 and 1 are the location row and hot-city grid, which handle their own clicks;
        // from position 2 onward the position indexes totalCityList directly.
        mViewBinding.totalCityLv.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                if (position > 1) {
                    val curCity = totalCityList[position].name!!
                    val cityCode = totalCityList[position].cityCode!!
                    showSetCityDialog(curCity, cityCode,this@SelectCity)
                }
            }

        mViewBinding.totalCityLettersLv.setOnTouchingLetterChangedListener(object :
            LetterListView.OnTouchingLetterChangedListener {
            // Clears isScroll first so any scroll callbacks triggered by setSelection do not
            // replace the overlay text with the top row's letter.
            override fun onTouchingLetterChanged(s: String) {
                // 该字母首次出现的位置
                isScroll = false
                // A letter missing from alphaIndexer does nothing.
                if (alphaIndexer[s] != null) {
                    val position: Int = alphaIndexer.get(s)!!
                    mViewBinding.totalCityLv.setSelection(position)
                    mViewBinding.overlay.text = s
                    mViewBinding.overlay.visibility = View.VISIBLE
                    // Cancelling the pending hide first restarts the timer, so tapping letters in
                    // quick succession keeps the overlay up until 700 ms after the last tap.
                    handler!!.removeCallbacks(overlayThread)
                    // 延迟后执行，让overlay为不可见
                    handler!!.postDelayed(overlayThread, 700)
                }
            }
        })
        // Sets mReady, which lets onScroll show the overlay; it runs after the list and sidebar
        // listeners are attached.
        initOverlay()
        initLocation()
    }


    override fun onResume() {
        super.onResume()
        // Re-registers the observer and restarts location each time the screen returns to the
        // foreground, without asking for permission again.
        getLocationInfo(mContext)

        setLocationObserver(locationObserverActivity)
        startLocation()
    }

    /**
     * Status 0 counts as success and puts the city into the adapter's location row; anything else,
     * including a null result, switches that row to its retry layout through loadingType 1.
     * Location is stopped in both branches, so one result ends the request until the next onResume
     * or retry.
     */
    val locationObserverActivity = GeoLocationObserver { tencentGeoLocation ->
        var wifi = "定位失败: " + tencentGeoLocation?.reason
        if(tencentGeoLocation != null && tencentGeoLocation.status == 0){
            wifi = toLocationString(tencentGeoLocation.location)
            stopLocation()
            locationCity = tencentGeoLocation.location.city
            curSelCity = locationCity
            // A null city becomes an empty string, which the adapter treats as no location yet.
            cityListAdapter!!.locationCity = locationCity ?: ""
            cityListAdapter!!.curSelCity = curSelCity ?: ""
            cityListAdapter!!.notifyDataSetChanged()
        } else {
            stopLocation()
            cityListAdapter!!.loadingType = 1
            cityListAdapter!!.notifyDataSetChanged()
        }
        Log.e("location__", wifi)
    }

    /**
     * Set by a retry tap through LocationEvent; it lets a permanently denied request show
     * AuthDialog once, so the automatic request from initLocation never shows it on denial.
     */
    private var isShow = false
    /**
     * Registers the observer, then asks for coarse and fine location through XXPermissions with
     * PermissionInterceptor; location starts only when every permission is granted and isOPen
     * passes.
     */
    private fun requirePermission (){
        getLocationInfo(mContext)
        setLocationObserver(locationObserverActivity)
        val permission = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val group = arrayOf(permission)
        val per = XXPermissions.with(mActivity).interceptor(PermissionInterceptor()).permission(*group)

        per.request(object :OnPermissionCallback{
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                // A partial grant or a failing isOPen check stops location and switches the
                // location row to retry; AuthDialog appears only when isOPen fails.
                if (allGranted && isOPen(this@SelectCity)) {
                    startLocation()
                } else {
                    stopLocation()
                    cityListAdapter?.apply {
                        loadingType = 1
                        notifyDataSetChanged()
                    }
                    if (!isOPen(this@SelectCity)){
                        AuthDialog().show(supportFragmentManager)
                    }
                }


            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                // Without doNotAskAgain nothing happens here, so the location row keeps its
                // current state.
                if (doNotAskAgain) {
                    // isShow is reset, so a repeated denial needs another retry tap before the
                    // dialog appears again.
                    if(isShow) {
                        isShow = false
                        AuthDialog().show(supportFragmentManager)
                    }
                }
            }
        })
    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        requirePermission()

    }



    /**
     * Joins the fix's fields into one comma-separated key=value string ending with a trailing
     * comma; the observer builds it only for the log.
     */
    private fun toLocationString(location: TencentLocation): String {
        val msg = StringBuilder()
        msg.append("latitude=").append(location.latitude)
        msg.append(",longitude=").append(location.longitude)
        msg.append(",altitude=").append(location.altitude)
        msg.append(",accuracy=").append(location.accuracy)
        msg.append(",provider=").append(location.provider)
        msg.append(",nation=").append(location.nation)
        msg.append(",province=").append(location.province)
        msg.append(",city=").append(location.city)
        msg.append(",district=").append(location.district)
        msg.append(",town=").append(location.town)
        msg.append(",village=").append(location.village)
        msg.append(",street=").append(location.street)
        msg.append(",streetNo=").append(location.streetNo)
        msg.append(",citycode=").append(location.cityCode)
        msg.append(",")
        return msg.toString()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any location request still running when the screen closes.
        stopLocation()
    }

    override fun initListener() {
        // Search rows index searchCityList directly, since the search adapter has no header rows.
        mViewBinding.searchCityLv.onItemClickListener=
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
                val curCityName = searchCityList[position].name!!
                val cityCode = searchCityList[position].cityCode!!
                showSetCityDialog(curCityName, cityCode,this@SelectCity)
            }

        mViewBinding.searchLocateContentEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Trims spaces and control characters at both ends and lowercases with the default
            // locale before filtering; for example "  Xi " becomes "xi".
            override fun afterTextChanged(s: Editable) {
                val content = mViewBinding.searchLocateContentEt.text.toString().trim { it <= ' ' }.lowercase(
                    Locale.getDefault()
                )
                setSearchCityList(content)
            }

        })

        mViewBinding.searchLocateContentEt.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key hides the keyboard; the filter already ran on each text
                // change, so this repeats it with the same text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(mViewBinding.searchLocateContentEt.windowToken)
                    val content: String = mViewBinding.searchLocateContentEt.text.toString().trim { it <= ' ' }.lowercase(
                        Locale.getDefault()
                    )
                    setSearchCityList(content)
                    return true
                }
                // Returning false leaves other editor actions to the default handling.
                return false
            }

        })
    }



    /**
     * Rebuilds searchCityList from curCityList and switches views: empty input returns to the full
     * list with its letter bar, otherwise both are hidden and either the results or the no-result
     * text are shown.
     */
    private fun setSearchCityList(content: String) {
        searchCityList.clear()
        if (TextUtils.isEmpty(content)) {
            mViewBinding.noSearchResultTv.gone()
            mViewBinding.searchCityLv.gone()
            mViewBinding.totalCityLv.visible()
            mViewBinding.totalCityLettersLv.visible()
        } else {
            mViewBinding.totalCityLv.gone()
            mViewBinding.totalCityLettersLv.gone()
            for (i in curCityList.indices) {
                // Substring match of the lowercased input against the stored name; hot cities and
                // entries keyed "0" or "1" never appear because curCityList excludes them.
                if (curCityList[i].name!!.contains(content)) {
                    searchCityList.add(curCityList[i])
                }
            }
            if (searchCityList.size == 0) {
                mViewBinding.noSearchResultTv.visible()
                mViewBinding.searchCityLv.gone()
            } else {
                mViewBinding.noSearchResultTv.gone()
                mViewBinding.searchCityLv.visible()
            }
            searchCityListAdapter!!.notifyDataSetChanged()
        }
    }



    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        // Touch scrolling and flinging set isScroll; idle clears it, which stops onScroll from
        // updating the overlay.
        isScroll = scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING
    }

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        if (!isScroll) {
            return
        }
        if (mReady) {
            // The overlay shows the index letter of the top visible row, with keys "0" and "1"
            // shown as "#".
            val firstLetter = totalCityList[firstVisibleItem].key

            val l = getAlpha(firstLetter!!)
            mViewBinding.overlay.text = l
            mViewBinding.overlay.visibility = View.VISIBLE
            handler!!.removeCallbacks(overlayThread)
            handler!!.postDelayed(overlayThread, 700)
        }
    }

    private class OverlayThread : Runnable {
        override fun run() {
            Log.i("overlayThread", "1111")
            if (SelectCity().mViewBinding != null) {
                Log.i("overlayThread", SelectCity().mViewBinding.overlay.visibility.toString())
                SelectCity().mViewBinding.overlay.gone()
            }


        }
    }

    /**
     * Hides the letter overlay; the letter sidebar and onScroll both post it with a 700 ms delay
     * and cancel the previous post first, so only the latest one runs.
     */
    private val overlayThread: Runnable = Runnable {
        mViewBinding.overlay.gone()
    }


    /**
     * Parses city.json as an array of letter groups, each with a "letter" key and a "data" array
     * of cityName and cityCode objects, and sorts every entry into the three lists in file order,
     * so list positions follow the file.
     */
    fun initTotalCityList() {
        hotCityList.clear()
        totalCityList.clear()
        curCityList.clear()

        val jsonStr = JsonReadUtil.getJsonStr(this@SelectCity, "city.json")
        try {
            val jsonArray = JSONArray(jsonStr)
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                val key = jsonObj.getString("letter")
                val cityList = jsonObj.getJSONArray("data")

                for (j in 0 until cityList.length()) {
                    val cityEntity = CityEntity()
                    val cityObj = cityList.getJSONObject(j)
                    val cityName = cityObj.getString("cityName")
                    val cityCode = cityObj.getString("cityCode")
                    cityEntity.name = cityName
                    cityEntity.key = key
                    cityEntity.cityCode = cityCode

                    if (key == "热门") { //判断为热门城市
                        hotCityList.add(cityEntity)
                    } else { //其他字母城市，key不为0、1的可被搜索
                        if (cityEntity.key != "0" && cityEntity.key != "1") {
                            curCityList.add(cityEntity)
                        }
                        // Entries keyed "0" and "1" still enter totalCityList, so they take list
                        // positions even though search skips them.
                        totalCityList.add(cityEntity)
                    }
                }
            }

            // 初始化列表中字母索引值对应的位置，方便点击列表中索引滑动
            for (i in totalCityList.indices) {
                // 当前汉语拼音首字母
                val currentStr = totalCityList[i].key!!
                // 上一个汉语拼音首字母，如果不存在为“ ”
                val previewStr = if ((i - 1) >= 0) totalCityList[i - 1].key else " "
                // A key's position is recorded when it differs from the previous entry; for keys
                // A, A, B at positions 2, 3, 4, alphaIndexer gets A to 2 and B to 4. Because "0"
                // and "1" both become "#", a "1" group that follows a "0" group overwrites the
                // position stored for it.
                if (previewStr != currentStr) {
                    val name = getAlpha(currentStr)
                    alphaIndexer[name] = i
                }
            }
        } catch (e: JSONException) {
            // On malformed JSON the lists keep whatever was parsed before the error, and
            // alphaIndexer is not rebuilt because its loop runs after parsing.
            e.printStackTrace()
        }
    }

    /**
     * Receives every CityEvent on the main thread, including those from this screen's own clicks;
     * a name matches an entry as given or with "市" removed, so an event string "X市" matches an
     * entry named "X". Each match posts a CitySelectEvent with the list entry and finishes;
     * hot-city picks resolve only through a lettered entry of the same name, since hotCityList is
     * not searched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toCity(e:CityEvent){
        for (i in totalCityList){
            if (e.str == i.name ||e.str.replace("市","") == i.name){
                EventBus.getDefault().post(CitySelectEvent(i))
                finish()
            }
        }
    }

    /**
     * A retry tap posts LocationEvent(true); only true is acted on, setting isShow so a permanent
     * denial can show AuthDialog, then requesting permission again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun location(e:LocationEvent){
        if (e.str){
            isShow = e.str
            requirePermission()
        }
    }


    /**
     * Only posts a CityEvent with the name; cityCode and context are not used, and toCity
     * completes the selection.
     */
    private fun showSetCityDialog(curCity: String, cityCode:String, context: Context) {
        EventBus.getDefault().post(CityEvent(curCity))

    }

    /**
     * A null token, as when the field is not attached to a window, skips the call.
     */
    fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(
                token,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Flat adapter over the shared search result list; it reuses recycled rows through ViewHolder
     * tags and hides the letter header on every row, so results show names only.
     */
    class SearchCityListAdapter(mContext: Context?, private val cityEntities: List<CityEntity>?) :
        BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(mContext)

        override fun getCount(): Int {
            // A null list counts as empty.
            return cityEntities?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return cityEntities!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, cv: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            var convertView = cv
            if (convertView == null) {
                holder = ViewHolder()
                convertView = inflater.inflate(R.layout.city_list_item_layout, null)
                holder.cityNameTv = convertView.findViewById(R.id.city_name_tv)
                holder.cityKeyTv = convertView.findViewById(R.id.city_key_tv)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val cityEntity = cityEntities!![position]
            holder.cityKeyTv!!.visibility = View.GONE
            holder.cityNameTv!!.text = cityEntity.name
            return convertView
        }

        private inner class ViewHolder {
            var cityNameTv: TextView? = null
            var cityKeyTv: TextView? = null
        }
    }

    /**
     * Maps the keys "0" and "1" to "#" and returns any other key unchanged; used for the sidebar
     * index, the scroll overlay and the list headers.
     */
    fun getAlpha(key: String): String {
        return if (key == "0") {
            "#"
        } else if (key == "1") {
            "#"
        } else {
            key
        }
    }

    /**
     * Grid adapter for hotCityList inside the main list's row 1, showing only names and recycling
     * cells through ViewHolder tags.
     */
    private class HotCityListAdapter //以下为热门城市列表适配器相关
    (mContext: Context?, private val cityEntities: List<CityEntity>?) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(mContext)

        override fun getCount(): Int {
            return cityEntities?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return cityEntities!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, cv: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            var convertView = cv
            if (convertView == null) {
                holder = ViewHolder()
                convertView = inflater.inflate(R.layout.city_list_grid_item_layout, null)
                holder.cityNameTv = convertView.findViewById(R.id.city_list_grid_item_name_tv)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val cityEntity = cityEntities!![position]
            holder.cityNameTv!!.setText(cityEntity.name)
            return convertView
        }

        private inner class ViewHolder {
            var cityNameTv: TextView? = null
        }
    }

    private fun initOverlay() {
        mReady = true
    }

    /**
     * Main list adapter with three row types: position 0 is the location row, position 1 the
     * hot-city grid and each later position a city row from totalCityList. The activity sets
     * locationCity and loadingType before calling notifyDataSetChanged.
     */
    class CityListAdapter(
        private val context: Context,
        private val totalCityList: List<CityEntity>,
        private val hotCityList: List<CityEntity>
    ) :
        BaseAdapter() {
        private val inflater: LayoutInflater

        /**
         * Must equal the number of distinct values getItemViewType returns: 0, 1 and 2.
         */
        val VIEW_TYPE = 3

        /**
         * 0 means location is still loading; any other value shows the retry layout while
         * locationCity is empty.
         */
        var loadingType = 0
        var locationCity: String = ""
        var curSelCity: String = ""

        init {
            inflater = LayoutInflater
                .from(context) // 视图容器
        }

        override fun getCount(): Int {
            return totalCityList.size
        }

        override fun getItem(position: Int): Any {
            return totalCityList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            return VIEW_TYPE
        }

        override fun getItemViewType(position: Int): Int {
            // Positions 0 and 1 keep their own types, so a recycled city row is never handed to
            // them; for example position 7 returns 2.
            return if (position >= 2) {
                2
            } else {
                position
            }
        }

        override fun getView(position: Int, cv: View?, parent: ViewGroup): View {
            var convertView = cv
            val holder: ViewHolder?
            val type = getItemViewType(position)
            when (type) {
                0 -> {
                    // Rows 0 and 1 are inflated fresh on every call and ignore convertView, so
                    // their views and listeners always reflect the current adapter state.
                    convertView = inflater.inflate(R.layout.select_city_location_item, null)
                    val curCityNameLayoutFailLl = convertView.findViewById<LinearLayout>(
                        R.id.cur_city_name_layout_fail
                    )
                    val curCityNameLayoutLl = convertView.findViewById<LinearLayout>(
                        R.id.cur_city_name_layout
                    )
                    val curCityName =
                        convertView.findViewById<TextView>(R.id.cur_city_name_tv)
                    if (TextUtils.isEmpty(locationCity)) {
                        //定位失败
                        if (loadingType == 0) {//loading

                            // While loading, the normal layout is shown with no city name set and
                            // no click listener.
                            curCityNameLayoutFailLl.visibility = View.GONE
                            curCityNameLayoutLl.visibility = View.VISIBLE
                        } else {//重新定位

                            curCityNameLayoutFailLl.visibility = View.VISIBLE
                            curCityNameLayoutLl.visibility = View.GONE
                            // The retry tap goes through EventBus to location(), which sets isShow
                            // and requests permission again.
                            curCityNameLayoutFailLl.setOnClickListener {
                                EventBus.getDefault().post(LocationEvent(true))
                            }
                        }
                    } else {
                        curCityNameLayoutFailLl.visibility = View.GONE
                        curCityNameLayoutLl.visibility = View.VISIBLE

                        curCityName.text = locationCity
                        curCityNameLayoutLl.setOnClickListener {
                            // Posts the located name with an empty city code; toCity resolves it
                            // by name.
                            SelectCity().showSetCityDialog(locationCity,"",context)
                        }
                    }
                }
                1 -> {
                    convertView = inflater.inflate(R.layout.recent_city_item, null)
                    (convertView.findViewById<View>(R.id.recent_city_gv) as GridView).adapter =
                        HotCityListAdapter(context, hotCityList)
                    (convertView.findViewById<View>(R.id.recent_city_gv) as GridView).onItemClickListener =
                        AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                            val curCity = hotCityList[position].name
                            // The grid position indexes hotCityList; the pick is posted by name
                            // like every other selection.
                            val cityCode = hotCityList[position].cityCode
                            SelectCity().showSetCityDialog(curCity!!,cityCode!!,context)
                        }
                }
                else -> {
                    // City rows recycle convertView; the type-2 check guarantees its tag is this
                    // adapter's ViewHolder.
                    if (convertView == null) {
                        holder = ViewHolder()
                        convertView = inflater.inflate(R.layout.city_list_item_layout, null)
                        holder.cityNameTv = convertView.findViewById(R.id.city_name_tv)
                        holder.cityKeyTv = convertView.findViewById(R.id.city_key_tv)
                        convertView.tag = holder
                    } else {
                        holder = convertView.tag as ViewHolder
                    }
                    val cityEntity = totalCityList[position]
                    holder.cityKeyTv!!.visibility = View.VISIBLE
                    holder.cityKeyTv!!.text = SelectCity().getAlpha(cityEntity.key!!)
                    holder.cityNameTv!!.text = cityEntity.name
                    // The letter header is shown only on the first row of each key group; for
                    // example, with key B at positions 5 and 6, position 6 hides it. Type 2 rows
                    // start at position 2, so this check always runs.
                    if (position >= 1) {
                        if (totalCityList[position - 1].key.equals(cityEntity.key)) {
                            holder.cityKeyTv!!.visibility = View.GONE
                        } else {
                            holder.cityKeyTv!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
            return convertView!!
        }

        private inner class ViewHolder {
            var cityNameTv: TextView? = null
            var cityKeyTv: TextView? = null
        }
    }
}
