/*
 * Holds the home screen's state as StateFlows for a Compose UI and loads it through
 * HomeRepository: banners, notices, published orders, filter data for the start city, and a paged
 * order-hall list. The start updaters set the start city and address, and both order loading and
 * filter loading check them, so one of those updaters must run first. Otherwise refresh or
 * loadOrders yields a LocationFailure state. Order pages pile up in private lists that are copied
 * into HomeUiState, and a request counter drops replies overtaken by a newer refresh. Each tab
 * keeps its own FilterState, which is mirrored into filterState for the active tab.
 */
package com.garterix.driver.home.compose

import android.app.Application
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.utils.SPUtil
import com.garterix.driver.R
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.FilterDataBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.repository.ApiException
import com.garterix.driver.home.repository.HomeRepository
import com.garterix.driver.home.repository.NetworkException
import com.garterix.driver.home.repository.TokenExpiredException
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.HomeUiState
import com.garterix.driver.home.state.OrderTab
import com.garterix.driver.home.state.SortType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 首页 ViewModel (Compose)
 */
class HomeComposeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read through a getter on every use, so string and color lookups always go through the
     * Application and never hold an Activity.
     */
    private val context get() = getApplication<Application>()
    private val repository = HomeRepository()

    // UI 状态
    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    /**
     * Starts as Loading. It then changes only through loadOrders, updateTab and onLocationFailed.
     */
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    // 各 Tab 独立的筛选状态（切换 Tab 时保留选择）
    private val _tabFilterStates = mutableMapOf(
        OrderTab.CITY to MutableStateFlow(FilterState()),
        OrderTab.INTERCITY to MutableStateFlow(FilterState())
    )

    // 当前 Tab 的筛选条件（快捷访问）
    private val _filterState = MutableStateFlow(FilterState())
    /**
     * A copy of the active tab's entry in _tabFilterStates. Every method that changes a tab filter
     * or the tab writes both, and loadOrders sends this copy to the repository.
     */
    val filterState: StateFlow<FilterState> = _filterState.asStateFlow()

    // 当前 Tab
    private val _currentTab = MutableStateFlow(OrderTab.INTERCITY)
    /**
     * INTERCITY is the tab shown first, so the first order load uses the intercity tab and its
     * filter.
     */
    val currentTab: StateFlow<OrderTab> = _currentTab.asStateFlow()

    // 是否正在刷新
    private val _isRefreshing = MutableStateFlow(false)
    /**
     * refresh sets this to true. loadOrders, stopRefreshing and onLocationFailed set it back to
     * false. The loads for banners, notices and filter data never touch it.
     */
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * 刷新重置令牌：停止刷新或定位失败时自增 1，供 UI 重置下拉刷新状态。
     */
    private val _refreshResetTick = MutableStateFlow(0)
    /**
     * StateFlow drops a value equal to the current one, so setting isRefreshing to false twice
     * emits nothing. Adding one to this counter always emits, which lets the UI reset its pull
     * gesture even when the flag had not changed.
     */
    val refreshResetTick: StateFlow<Int> = _refreshResetTick.asStateFlow()

    // 是否正在加载更多
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    // 起点位置文本
    private val _startLocationText = MutableStateFlow(
        Html.fromHtml(context.getString(R.string.positioning))
    )
    /**
     * Starts as the positioning text and is replaced by a marked-up "start「name」end" line once a
     * start is known, or by the error text if locating fails.
     */
    val startLocationText: StateFlow<Spanned> = _startLocationText.asStateFlow()

    // 终点位置文本
    private val _endLocationText = MutableStateFlow(
        context.getString(R.string.home_search_edit)
    )
    val endLocationText: StateFlow<String> = _endLocationText.asStateFlow()

    // 城市名
    private val _cityName = MutableStateFlow("")
    val cityName: StateFlow<String> = _cityName.asStateFlow()

    // 起点信息
    private val _startInfo = MutableStateFlow<AddressInfo?>(null)
    val startInfo: StateFlow<AddressInfo?> = _startInfo.asStateFlow()

    // Banner 列表
    private val _banners = MutableStateFlow<List<BannerBean>>(emptyList())
    val banners: StateFlow<List<BannerBean>> = _banners.asStateFlow()

    // 公告列表
    private val _affiches = MutableStateFlow<List<AfficheBean>>(emptyList())
    val affiches: StateFlow<List<AfficheBean>> = _affiches.asStateFlow()

    // 公告刷新信号（每次公告加载成功后自增）
    private val _afficheRefreshTick = MutableStateFlow(0)
    /**
     * Counts up on every successful notice load, so collectors get a signal even when the new list
     * equals the old one and the notice StateFlow would stay silent.
     */
    val afficheRefreshTick: StateFlow<Int> = _afficheRefreshTick.asStateFlow()

    // 搜索历史
    private val _searchHistory = MutableStateFlow<List<AddressInfo>>(emptyList())
    val searchHistory: StateFlow<List<AddressInfo>> = _searchHistory.asStateFlow()

    // 发布的订单列表
    private val _publishOrders = MutableStateFlow<List<OrderListBean>>(emptyList())
    val publishOrders: StateFlow<List<OrderListBean>> = _publishOrders.asStateFlow()

    // 订单列表（维护完整列表）
    private val allOrders = mutableListOf<OrderListBean>()

    // 推荐订单列表
    private val recommendedOrders = mutableListOf<OrderListBean>()

    // 所有已加载的订单（用于筛选）
    private val _allOrdersForFilter = MutableStateFlow<List<OrderListBean>>(emptyList())
    /**
     * A fresh ArrayList of allOrders after every successful page, so collectors never hold the
     * list this class keeps changing.
     */
    val allOrdersForFilter: StateFlow<List<OrderListBean>> = _allOrdersForFilter.asStateFlow()

    // 分页
    private var pageIndex = 1
    /**
     * pageIndex is the next page to request. It goes up only after a successful reply with hasMore
     * true, so a failed load-more asks for the same page again.
     */
    private var hasMore = true

    // 订单请求代号：每次刷新自增，回来的结果代号不符时丢弃
    private var ordersRequestId = 0

    // 市内筛选数据
    private val _cityInternalFilterData = MutableStateFlow<FilterDataBean?>(null)
    val cityInternalFilterData: StateFlow<FilterDataBean?> = _cityInternalFilterData.asStateFlow()

    // 城际筛选数据
    private val _interCityFilterData = MutableStateFlow<FilterDataBean?>(null)
    val interCityFilterData: StateFlow<FilterDataBean?> = _interCityFilterData.asStateFlow()

    // 获取当前 Tab 的筛选 StateFlow
    private fun currentTabFilterFlow(): MutableStateFlow<FilterState> {
        // The map holds both tabs from the start. getOrPut adds an empty FilterState for any other
        // OrderTab value, so the call never returns null.
        return _tabFilterStates.getOrPut(_currentTab.value) { MutableStateFlow(FilterState()) }
    }

    private companion object {
        /**
         * The type strings sent to getEndCityFilter. loadFilterData treats any value other than
         * FILTER_TYPE_IN_CITY as intercity.
         */
        const val FILTER_TYPE_IN_CITY = "inCity"  // 市内
        const val FILTER_TYPE_CITY = "city"       // 城际
    }

    /**
     * 更新起点
     */
    fun updateStartLocation(city: String, name: String, address: String, lat: Double, lng: Double) {
        val safeCity = city.safeTrim()
        val safeName = safeComposeText(name)
        val safeAddress = safeComposeText(address)
        val start = context.getString(R.string.home_starting_position_start)
        val end = context.getString(R.string.home_starting_position_end)
        val colorGreen = context.getColor(com.garterix.baselibrary.R.color.green)
        val colorBlack = context.getColor(com.garterix.baselibrary.R.color.black)
        // Wraps the place name in green between the black prefix and suffix strings. The colors
        // are the integer values from getColor, written straight into the font tag.
        val html = "<font color=\"${colorBlack}\">${start}</font>" +
                "<font color=\"${colorGreen}\">「${safeName}」</font>" +
                "<font color=\"${colorBlack}\">${end}</font>"
        _startLocationText.value = Html.fromHtml(html)
        _cityName.value = safeCity
        // The repository later reads this start and _cityName for every order request.
        _startInfo.value = AddressInfo(
            city = safeCity,
            title = safeName,
            address = safeAddress,
            latLng = LatLng(lat, lng)
        )
    }

    /**
     * 定位失败时的处理
     */
    fun onLocationFailed() {
        _startLocationText.value = Html.fromHtml(context.getString(R.string.location_get_error))
        // Overwrites the stored "map_point_start" entry so the failed location is not kept as a
        // start point.
        SPUtils.getInstance().put("map_point_start", "")

        // 停止刷新动画并重置手势状态
        _isRefreshing.value = false
        _refreshResetTick.value += 1

        // Replaces any order list on screen with the location error. The next successful start
        // update and load brings it back.
        _uiState.value = HomeUiState.LocationFailure(context.getString(R.string.location_error_msg))
    }

    /**
     * 停止刷新
     */
    fun stopRefreshing() {
        _isRefreshing.value = false
        _isLoadingMore.value = false
        // Also clears isLoadingMore, so a load-more spinner the UI stopped from outside does not
        // stay stuck.
        _refreshResetTick.value += 1
    }

    /**
     * 根据事件更新起点
     */
    fun updateStartFromEvent(info: AddressInfo) {
        val safeCity = info.city.safeTrim()
        val safeTitle = safeComposeText(info.title)
        val safeAddress = safeComposeText(info.address)
        val start = context.getString(R.string.home_starting_position_start)
        val end = context.getString(R.string.home_starting_position_end)
        val colorGreen = context.getColor(com.garterix.baselibrary.R.color.green)
        val colorBlack = context.getColor(com.garterix.baselibrary.R.color.black)
        val html = "<font color=\"${colorBlack}\">${start}</font>" +
                "<font color=\"${colorGreen}\">「${safeTitle}」</font>" +
                "<font color=\"${colorBlack}\">${end}</font>"
        _startLocationText.value = Html.fromHtml(html)
        _cityName.value = safeCity
        // Unlike updateStartLocation, this keeps the event's own latLng and other fields and
        // cleans only city, title and address.
        _startInfo.value = info.copy(city = safeCity, title = safeTitle, address = safeAddress)
    }

    /**
     * 根据事件更新终点，并加入搜索历史
     */
    fun updateEndFromEvent(info: AddressInfo) {
        val safeInfo = info.copy(
            city = info.city.safeTrim(),
            title = safeComposeText(info.title),
            address = safeComposeText(info.address)
        )
        // Shows only the title, or empty text if it is null. The address is kept only in the
        // search history.
        _endLocationText.value = safeInfo.title ?: ""
        addSearchHistory(safeInfo)
    }

    /**
     * 重置终点
     */
    fun resetEndLocation() {
        _endLocationText.value = context.getString(R.string.home_search_edit)
    }

    /**
     * 加载搜索历史
     */
    fun loadSearchHistory() {
        val history = mutableListOf<AddressInfo>()
        val json = SPUtil.getString("address_history")
        if (!json.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<AddressInfo>>() {}.type
                val list: List<AddressInfo> = GsonUtils.fromJson(json, type)
                history.addAll(list)
            } catch (_: Exception) {}
        }
        // distinctBy keeps the first item for each title. Since new entries go in at index 0, the
        // newest entry with a given title wins. Example: stored [B, A, B'] with the same title on
        // B and B' shows [B, A].
        val uniqueHistory = history.distinctBy { it.title }
        // Only the displayed list is capped at five. The stored JSON keeps every distinct entry.
        _searchHistory.value = if (uniqueHistory.size >= 5) uniqueHistory.take(5) else uniqueHistory
    }

    /**
     * 添加搜索历史
     */
    private fun addSearchHistory(info: AddressInfo) {
        val history = mutableListOf<AddressInfo>()
        val json = SPUtil.getString("address_history")
        if (!json.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<List<AddressInfo>>() {}.type
                val list: List<AddressInfo> = GsonUtils.fromJson(json, type)
                // Unreadable JSON is ignored, so the history then restarts from just the new entry
                // and the old stored text is overwritten.
                history.addAll(list)
            } catch (_: Exception) {}
        }
        history.add(0, info)
        // distinct uses the AddressInfo equality, which can keep two entries that share a title.
        // loadSearchHistory then collapses those by title for display.
        SPUtil.put("address_history", GsonUtils.toJson(history.distinct()))
        // Rereads the store instead of updating _searchHistory directly, so the shown list always
        // matches what was saved.
        loadSearchHistory()
    }

    /**
     * 加载 Banner 列表
     */
    fun loadBanners() {
        viewModelScope.launch {
            // Only success updates the list. A failure leaves the earlier banners in place and
            // shows no error.
            repository.getBannerList()
                .onSuccess { banners -> _banners.value = banners }
        }
    }

    /**
     * 加载公告列表
     */
    fun loadAffiches() {
        viewModelScope.launch {
            repository.getAfficheList()
                .onSuccess { affiches ->
                    _affiches.value = affiches
                    // 通知公告数据已更新
                    _afficheRefreshTick.value += 1
                }
        }
    }

    /**
     * 加载筛选数据
     * @param cityName 城市名
     * @param type FILTER_TYPE_IN_CITY 或 FILTER_TYPE_CITY
     */
    private fun loadFilterData(cityName: String, type: String) {
        viewModelScope.launch {
            // Both filter types are loaded in separate coroutines with no fixed order. Each reply
            // fills only its own flow, chosen by type.
            repository.getEndCityFilter(cityName, type)
                .onSuccess { filterData ->
                    if (type == FILTER_TYPE_IN_CITY) {
                        _cityInternalFilterData.value = filterData
                    } else {
                        _interCityFilterData.value = filterData
                    }
                }
        }
    }

    /**
     * 刷新筛选数据
     * 市内和城际都从这个接口获取
     */
    fun refreshFilterData() {
        val cityName = _cityName.value.trim()
        // With no start city there is nothing to filter by. Both filter flows keep their old
        // values.
        if (cityName.isEmpty()) {
            return
        }
        // 加载市内筛选数据
        loadFilterData(cityName, FILTER_TYPE_IN_CITY)
        // 加载城际筛选数据
        loadFilterData(cityName, FILTER_TYPE_CITY)
    }

    /**
     * 加载发布的订单
     */
    fun loadPublishOrders() {
        viewModelScope.launch {
            repository.getPublishOrderList()
                .onSuccess { orders ->
                    _publishOrders.value = orders
                }
        }
    }

    /**
     * 加载抢单大厅订单列表
     */
    fun loadOrders(refresh: Boolean = true) {
        // 防重复请求：加载更多时，如果正在加载中则忽略
        if (!refresh && _isLoadingMore.value) {
            // This guard only blocks load-more while one is already running. A refresh always goes
            // through and makes any running request stale.
            return
        }

        // A refresh takes a new id. A load-more reuses the current one, so it is dropped if a
        // refresh starts before it returns. Example: load-more takes id 3, refresh moves to 4, and
        // the load-more reply with 3 is ignored.
        val requestId = if (refresh) ++ordersRequestId else ordersRequestId
        viewModelScope.launch {
            // This check runs before the stale-request check, so even an outdated call can show
            // LocationFailure and stop both spinners.
            if (_startInfo.value == null || _cityName.value.isBlank()) {
                // 停止刷新动画
                _isRefreshing.value = false
                _isLoadingMore.value = false

                _uiState.value = HomeUiState.LocationFailure(
                    context.getString(com.garterix.baselibrary.R.string.load_error)
                )
                return@launch
            }

            // A refresh resets paging before the request, so the request asks for page 1. The
            // lists are cleared only once a reply succeeds, so old orders stay visible meanwhile.
            if (refresh) {
                pageIndex = 1
                hasMore = true
            } else {
                _isLoadingMore.value = true
            }

            // Tab, page, city, start and filter are read when the request starts. Changes made
            // while it runs apply only to the next load; a reply from before a newer refresh is
            // dropped.
            val response = repository.getWaitingReceivingOrder(
                tab = _currentTab.value,
                pageIndex = pageIndex,
                cityName = _cityName.value,
                startInfo = _startInfo.value,
                filter = _filterState.value
            )
            // A stale reply returns here, before any spinner is changed. The newer request is left
            // to clear them.
            if (requestId != ordersRequestId) return@launch
            response.onSuccess { result ->
                val orders = result.orders

                if (refresh) {
                    allOrders.clear()
                    recommendedOrders.clear()
                    // Recommended orders come only from a refresh reply. Load-more pages keep the
                    // set from page 1.
                    recommendedOrders.addAll(result.recommendedOrders)
                }

                allOrders.addAll(orders)
                _allOrdersForFilter.value = ArrayList(allOrders)
                hasMore = result.hasMore

                if (hasMore) {
                    // Example: page 1 returns with hasMore true, so pageIndex becomes 2 and the
                    // next loadMore asks for page 2. If hasMore is false, the index stays and
                    // loadMore returns early.
                    pageIndex++
                }

                _uiState.value = if (allOrders.isEmpty()) {
                    // Empty is chosen only when no regular orders are loaded at all. Recommended
                    // orders alone do not make it Success.
                    HomeUiState.Empty(ArrayList(recommendedOrders))
                } else {
                    HomeUiState.Success(
                        orders = ArrayList(allOrders),
                        recommendedOrders = ArrayList(recommendedOrders),
                        hasMore = hasMore
                    )
                }

                // 数据加载完成，停止刷新动画
                _isRefreshing.value = false
                _isLoadingMore.value = false
            }.onFailure { error ->
                _isRefreshing.value = false
                _isLoadingMore.value = false

                // A failed load-more with orders already shown keeps the list and the old hasMore,
                // so the user can try again. A failed refresh, or a failure with nothing loaded,
                // shows an error state in place of the list.
                if (allOrders.isNotEmpty() && !refresh) {
                    // pageIndex 只在成功时递增，失败时保持不变以便重试同一页
                    _uiState.value = HomeUiState.Success(
                        orders = ArrayList(allOrders),
                        recommendedOrders = ArrayList(recommendedOrders),
                        hasMore = hasMore
                    )
                } else {
                    // Maps the repository's exception types to screen states. The Chinese
                    // fallbacks are used only when the exception has no message, and unknown
                    // errors use code 0.
                    _uiState.value = when (error) {
                        is TokenExpiredException -> HomeUiState.TokenExpired(
                            error.message ?: "登录已过期"
                        )
                        is NetworkException -> HomeUiState.NetworkError(
                            error.message ?: "网络连接失败"
                        )
                        is ApiException -> HomeUiState.Error(
                            error.code,
                            error.message ?: "请求失败"
                        )
                        else -> HomeUiState.Error(0, error.message ?: "加载失败")
                    }
                }
            }
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (!hasMore) return
        // hasMore is checked before calling, so no request goes out once the last page has
        // arrived.
        loadOrders(false)
    }

    /**
     * 一键刷新：Banner + 公告 + 筛选数据 + 订单列表
     */
    fun refresh() {
        // Set before the loads start. Only the order load clears it, so the spinner ends with the
        // orders whatever the other three loads do.
        _isRefreshing.value = true
        loadBanners()
        loadAffiches()
        refreshFilterData()
        loadOrders(true)
    }

    /**
     * 仅刷新订单列表
     */
    fun refreshOrdersOnly() {
        loadOrders(true)
    }

    /**
     * 更新排序类型
     */
    fun updateSortType(sortType: SortType) {
        // Writes the tab's own flow first, then copies that value into _filterState, so the
        // request below uses the new sort.
        currentTabFilterFlow().update { it.copy(sortType = sortType.value) }
        _filterState.value = currentTabFilterFlow().value
        loadOrders(true)
    }

    /**
     * 更新筛选条件
     */
    fun updateFilter(filter: FilterState) {
        currentTabFilterFlow().value = filter
        _filterState.value = filter
        // A new filter always starts again from page 1 with a new request id, so any reply to the
        // old filter is dropped.
        loadOrders(true)
    }

    /**
     * 切换 Tab
     */
    fun updateTab(tab: OrderTab) {
        // Choosing the current tab again keeps its list and does not reload.
        if (_currentTab.value == tab) return
        _currentTab.value = tab
        // Brings back the filter this tab had before, since the per-tab map keeps each tab's
        // choice.
        _filterState.value = currentTabFilterFlow().value
        allOrders.clear()
        recommendedOrders.clear()
        // Clears the lists and shows Loading at once, so the old tab's orders never show under the
        // new tab while the request runs.
        _uiState.value = HomeUiState.Loading
        pageIndex = 1
        hasMore = true
        loadOrders(true)
    }

    /**
     * 确认同行
     */
    fun confirmPeer(order: OrderListBean, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // The callbacks run in viewModelScope on the main thread. Success and failure are passed
        // to the caller and do not change any state here.
        viewModelScope.launch {
            repository.confirmPeer(order.paxOrderId)
                .onSuccess { onSuccess() }
                .onFailure { onError(it.message ?: "操作失败") }
        }
    }
}
