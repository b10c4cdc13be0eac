/*
 * Loads the driver home screen's data from OrderApiService and returns each result as a Kotlin
 * Result: waiting orders, published orders, banners, notices, destination filters and the status
 * of an accepted order. Every public call switches to Dispatchers.IO and passes the BaseResponse
 * to handleResponse. Thrown exceptions go to handleException, so a failure is always an
 * ApiException, NetworkException or TokenExpiredException. A 401 from either path calls
 * handleTokenExpired, which logs the driver out. The waiting-order query is built from FilterState
 * by buildWaitingReceivingOrderParams and its helpers.
 */
package com.garterix.driver.home.repository

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.LogoutEvent
import com.garterix.baselibrary.bean.OrderReceiveResultBean
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.retrofit.serverErrorMessageOrNull
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.api.OrderApiService
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.CrossCityFilterGroupBean
import com.garterix.driver.home.bean.FilterDataBean
import com.garterix.driver.home.bean.HomeOrderPageBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.state.CityItem
import com.garterix.driver.home.state.DistrictItem
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.OrderTab
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


private const val CUSTOM_DEPARTURE_TIME_TYPE = -1

class HomeRepository {
    /**
     * Companion state is shared by every HomeRepository instance, so isLoggingOut stops a burst of
     * 401 responses from several repositories from logging out more than once.
     */
    companion object {
        // 本地登出状态标记，防止重复登出
        @Volatile
        private var isLoggingOut = false
        /**
         * Requested page size; toHomeOrderPageResult also reads a page holding at least this many
         * orders as a sign that more pages exist.
         */
        private const val PAGE_SIZE = 20
        private const val RECOMMENDED_ORDER_LIMIT = 5
        /**
         * cityType values; buildWaitingReceivingOrderParams sends 1 only for OrderTab.CITY and 2
         * for any other tab.
         */
        private const val CITY_TYPE_INTERCITY = 2
        private const val CITY_TYPE_IN_CITY = 1
        /**
         * getEndCityFilter compares its type to this exact string; any other value selects the
         * cross-city endpoint.
         */
        private const val FILTER_TYPE_IN_CITY = "inCity"

        const val FILTER_DESTINATION_TYPE_RECOMMEND = "recommend"
        /**
         * Selected destinations with this itemType go into otherCountyCodes and are kept out of
         * businessCodes.
         */
        const val FILTER_DESTINATION_TYPE_OTHER = "other"

        const val TOLL_FEE_PASSENGER_PAY = 1
        const val TOLL_FEE_PASSENGER_FREE = 2
        const val TOLL_FEE_NEGOTIABLE = 3

    }

    private val apiService by lazy {
        RetrofitEngine.getInstance("").findApiService(OrderApiService::class.java)
    }

    /**
     * 获取市内/跨城待接单列表。
     */
    suspend fun getWaitingReceivingOrder(
        tab: OrderTab,
        pageIndex: Int,
        cityName: String,
        startInfo: AddressInfo?,
        filter: FilterState
    ): Result<HomeOrderPageResult> {
        // pageIndex is passed on to the transform so recommended orders are kept only for the
        // first page.
        return withContext(Dispatchers.IO) {
            try {
                val params = buildWaitingReceivingOrderParams(
                    tab = tab,
                    pageIndex = pageIndex,
                    cityName = cityName,
                    startInfo = startInfo,
                    filters = filter
                )
                val response = apiService.getWaitingReceivingOrder(params)
                handleResponse(response) { it.toHomeOrderPageResult(pageIndex) }
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 获取我发布的订单列表
     */
    suspend fun getPublishOrderList(): Result<List<OrderListBean>> {
        return withContext(Dispatchers.IO) {
            try {
                // Fixed query: the first page of five orders whose status is UNRECEIVED. Callers
                // cannot request other pages.
                val params = hashMapOf<String, Any>(
                    "pageIndex" to 1,
                    "pageSize" to 5,
                    "orderStatusArray" to listOf("UNRECEIVED")
                )
                val response = apiService.getOrderList(params)
                handleResponse(response) { it?.records ?: emptyList() }
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 获取Banner列表
     */
    suspend fun getBannerList(): Result<List<BannerBean>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getBanner()
                // Banners are sorted ascending by displayOrder, and a null list becomes an empty
                // list.
                handleResponse(response) { list ->
                    list?.sortedBy { it.displayOrder } ?: emptyList()
                }
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 获取公告列表
     */
    suspend fun getAfficheList(): Result<List<AfficheBean>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getAfficheList()
                handleResponse(response) { list -> list ?: emptyList() }
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 按城市拉取终点筛选项。
     * 根据 `type` 区分市内/跨城接口。
     */
    suspend fun getEndCityFilter(
        cityName: String,
        type: String
    ): Result<FilterDataBean> {
        return withContext(Dispatchers.IO) {
            try {
                val params = hashMapOf<String, Any>(
                    "cityName" to cityName
                )
                // Only the exact string inCity uses the in-city endpoint, where null data is
                // replaced by FilterDataBean(type). Other values use the cross-city endpoint,
                // whose group list is flattened by toCrossCityFilterData.
                if (type == FILTER_TYPE_IN_CITY) {
                    val response = apiService.getEndCityFilter(params)
                    handleResponse(response) { it ?: FilterDataBean(type) }
                } else {
                    val response = apiService.getEndCrossCityFilter(params)
                    handleResponse(response) { it.toCrossCityFilterData(type) }
                }

            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 确认邀约信息
     * paxOrderId: 乘客订单ID
     */
    suspend fun confirmPeer(paxOrderId: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.obtained(paxOrderId)
                handleResponse(response) { }
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * 获取结果接口
     * paxOrderId: 乘客订单ID
     */
    suspend fun getReceivedResult(paxOrderId: String): Result<OrderReceiveResultBean> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiService.getReceivedStatus(paxOrderId)
                // Null data becomes a default-constructed OrderReceiveResultBean, so a successful
                // result never holds null.
                handleResponse(response) { it ?: OrderReceiveResultBean() }
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * Code 401 is checked before isSuccess, so it always logs out and fails with
     * TokenExpiredException. Otherwise a success runs transform on the possibly null data, and any
     * other code fails with an ApiException holding the server code and msg.
     */
    private fun <T, R> handleResponse(
        response: BaseResponse<T>,
        transform: (T?) -> R
    ): Result<R> {
        return when {
            response.code == 401 -> {
                val errorMsg = response.serverErrorMessageOrNull() ?: "网络异常，请稍后重试"
                handleTokenExpired(errorMsg)
                Result.failure(TokenExpiredException(errorMsg))
            }

            response.isSuccess -> Result.success(transform(response.data))
            else -> Result.failure(ApiException(response.code, response.msg ?: "请求失败"))
        }
    }

    /**
     * For an HttpException, the error body is parsed as a BaseResponse so its code and message can
     * replace the HTTP ones. If parsing fails, the HTTP status is kept and the message falls back
     * to a default.
     */
    private fun <T> handleException(e: Exception): Result<T> {
        return when (e) {
            is HttpException -> {
                val errorBody = e.response()?.errorBody()?.string()
                var errorMessage: String? = null
                var errorCode = e.code()

                if (!errorBody.isNullOrEmpty()) {
                    try {
                        val errorResponse =
                            GsonUtils.fromJson(
                                errorBody,
                                BaseResponse::class.java
                            ) as? BaseResponse<*>
                        errorMessage = errorResponse?.serverErrorMessageOrNull()
                        // The body code wins when present. For example, HTTP 500 with a body code
                        // of 401 is treated below as token expiry.
                        errorCode = errorResponse?.code ?: e.code()
                    } catch (parseException: Exception) {
                        LogUtil.e("HomeRepository", "解析错误响应体失败", parseException)
                    }
                }

                when {
                    // A 401 from either source triggers logout, so a 401 status with an unparsable
                    // body still logs the driver out.
                    e.code() == 401 || errorCode == 401 -> {
                        val displayMessage = errorMessage ?: "网络异常，请稍后重试"
                        handleTokenExpired(displayMessage)
                        Result.failure(TokenExpiredException(displayMessage))
                    }

                    else -> Result.failure(
                        ApiException(errorCode, errorMessage ?: "网络请求失败")
                    )
                }
            }

            is TimeoutException,
            is ConnectException,
            is UnknownHostException -> Result.failure(NetworkException("网络连接失败，请检查网络"))

            is TokenExpiredException -> Result.failure(e)

            else -> Result.failure(ApiException(100002, e.message ?: "服务异常"))
        }
    }

    /**
     * The check-and-set of isLoggingOut is synchronized, so only the first of several concurrent
     * 401 handlers proceeds. That handler clears the stored jwt and posts a sticky LogoutEvent,
     * which subscribers registered later still receive. It then navigates to
     * /App/DriverIndexActivity.
     */
    private fun handleTokenExpired(errorMsg: String) {
        synchronized(HomeRepository::class.java) {
            if (isLoggingOut) return
            isLoggingOut = true
        }
        LogUtil.e("HomeRepository", "Token失效，自动登出: $errorMsg")
        SharedPreferencesUtils.getInstance().put("jwt", "")
        EventBus.getDefault().postSticky(LogoutEvent(true, errorMsg))
        ARouter.getInstance().build("/App/DriverIndexActivity").navigation()
        // The flag is cleared one second later on the main thread. Further 401s within that second
        // are ignored, and later ones log out again.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            isLoggingOut = false
        }
    }

    /**
     * 组装后端需要的完整筛选条件。
     * 出发时间规则：
     * `departureTimeType = -1` 使用自定义时段；
     * 正数按分钟从当前时间扩展到未来窗口。
     */
    private fun buildWaitingReceivingOrderParams(
        tab: OrderTab,
        pageIndex: Int,
        cityName: String,
        startInfo: AddressInfo?,
        filters: FilterState,
    ): MutableMap<String, Any> {
        // drvLat and drvLon are sent as empty strings when there is no start location.
        val params = mutableMapOf<String, Any>(
            "pageIndex" to pageIndex,
            "pageSize" to PAGE_SIZE,
            "drvLat" to (startInfo?.latLng?.latitude?.toString() ?: ""),
            "drvLon" to (startInfo?.latLng?.longitude?.toString() ?: ""),
            "currentCityName" to cityName,
            "cityType" to if (tab == OrderTab.CITY) CITY_TYPE_IN_CITY else CITY_TYPE_INTERCITY,
            "sortord" to filters.sortType,
            "tollFeeType" to filters.highwayFeeType
        )

        // In-city filtering splits selectedDestinations three ways: items with an empty address
        // give countyCodes, items typed other give otherCountyCodes, and items with an address
        // that are not other give businessCodes. Each list drops blank codes and duplicates and is
        // sent only when non-empty.
        if (tab == OrderTab.CITY) {
            val countyCodes = filters.selectedDestinations
                .filter {
                    it.address.length == 0 && it.code.isNotBlank()
                }.map { it.code }.distinct()
            val otherCountyCodes = filters.selectedDestinations
                .filter { it.itemType == FILTER_DESTINATION_TYPE_OTHER && it.code.isNotBlank() }
                .map { it.code }
                .distinct()
            // A business item's code may join several codes with commas. For example, "A1, B2,"
            // becomes A1 and B2 after trimming and dropping blanks.
            val businessCodes = filters.selectedDestinations
                .filter {
                        it.address.length > 0 && it.code.isNotBlank() && it.itemType != FILTER_DESTINATION_TYPE_OTHER
                }
                .flatMap { item ->
                    item.code.split(",").map { it.trim() }.filter { it.isNotBlank() }
                    }.distinct()


            if (countyCodes.isNotEmpty()) {
                params["countyCodes"] = countyCodes
            }
            if (businessCodes.isNotEmpty()) {
                params["businessCodes"] = businessCodes
            }
            if (otherCountyCodes.isNotEmpty()) {
                params["otherCountyCodes"] = otherCountyCodes
            }
        } else {
            val cityCodes = filters.selectedCities
                .map { it.code }
                .filter { it.isNotBlank() }
                .distinct()
            if (cityCodes.isNotEmpty()) {
                params["cityCodes"] = cityCodes
            }

            val districts = buildIntercityDistricts(
                selectedCities = filters.selectedCities,
                selectedDistricts = filters.selectedDistricts
            )
            if (districts.isNotEmpty()) {
                params["districts"] = districts
            }
        }

        val departureDates = buildDepartureDates(filters.departureDays)
        if (departureDates.isNotEmpty()) {
            params["departureDate"] = departureDates
        }

        // With -1, the custom HH:mm window gets seconds appended: 08:00 to 18:30 is sent as
        // 08:00:00 and 18:30:00, and an end of 24:00 is sent as 23:59:59. Any other value, null
        // included, goes to buildDepartureTimeRange.
        when (filters.departureTimeType) {
            -1 -> {
                params["departureTimeStart"] = filters.departureTimeStart + ":00"
                if (filters.departureTimeEnd == "24:00") {
                    params["departureTimeEnd"] = "23:59:59"
                } else {
                    params["departureTimeEnd"] = filters.departureTimeEnd + ":00"
                }
            }

            else -> {
                val departureTimeRange = buildDepartureTimeRange(filters)
                departureTimeRange?.let { (start, end) ->
                    params["departureTimeStart"] = start
                    params["departureTimeEnd"] = end
                }
            }

        }

        filters.distanceType?.let {
            params.put("distanceFromOrigin", it)
        }

        if (filters.isShared.isNotEmpty()) {
            params.put("isShare", filters.isShared.distinct())
        }
        if (filters.highwayFeeType.isNotEmpty()) {
            params.put("tollFeeType", filters.highwayFeeType)
        }

        return params
    }

    /**
     * Each selected district is sent as a map, with its city code looked up by city name among
     * selectedCities. Districts whose city is not selected or whose code is blank are dropped, and
     * an empty district name is sent as 全部. If two selected cities share a name, the last one's
     * code is used.
     */
    private fun buildIntercityDistricts(
        selectedCities: List<CityItem>,
        selectedDistricts: List<DistrictItem>
    ): List<Map<String, String>> {
        if (selectedDistricts.isEmpty()) return emptyList()

        val cityCodeMap = selectedCities.associate { it.name to it.code }
        return selectedDistricts.mapNotNull { item ->
            val cityCode = cityCodeMap[item.cityName].orEmpty()
            val districtName = item.districtName.ifEmpty { "全部" }
            if (cityCode.isBlank() || item.code.isBlank()) {
                null
            } else {
                mapOf(
                    "cityCode" to cityCode,
                    "cityName" to item.cityName,
                    "districtCode" to item.code,
                    "districtName" to districtName
                )
            }
        }.distinct()
    }

    /**
     * 日期筛选使用相对今天的天数偏移，统一在这里转换一次。
     */
    private fun buildDepartureDates(dayOffsets: List<Int>): List<String> {
        if (dayOffsets.isEmpty()) return emptyList()
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Offsets are deduplicated and sorted, then each is added to the current date. For
        // example, [2, 0, 2] gives today's date followed by the date two days later.
        return dayOffsets.distinct().sorted().map { offset ->
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, offset)
            formatter.format(calendar.time)
        }
    }

    /**
     * Returns a window starting now and lasting departureTimeType minutes, as HH:mm:ss. Null or
     * non-positive values give null, so no time keys are sent. Only the time of day is formatted:
     * at 23:30:00 with 60 minutes the pair is 23:30:00 and 00:30:00.
     */
    private fun buildDepartureTimeRange(filters: FilterState): Pair<String, String>? {
        val durationMinutes = filters.departureTimeType ?: return null
        if (durationMinutes <= 0) return null

        val formatter = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        val startCalendar = Calendar.getInstance()
        val endCalendar = startCalendar.clone() as Calendar
        endCalendar.add(Calendar.MINUTE, durationMinutes)
        return formatter.format(startCalendar.time) to formatter.format(endCalendar.time)
    }

    private fun timeToMinutes(time: String): Int {
        val parts = time.split(":")
        if (parts.size != 2) return 0
        val hour = parts[0].toIntOrNull() ?: 0
        val minute = parts[1].toIntOrNull() ?: 0
        return hour * 60 + minute
    }

    /**
     * Recommended orders are kept only when pageIndex is 1, deduplicated by paxOrderId and cut to
     * five. hasMore is true for a full page: 20 orders give true and 19 give false, so a last page
     * of exactly 20 still reports true.
     */
    private fun HomeOrderPageBean?.toHomeOrderPageResult(pageIndex: Int): HomeOrderPageResult {
        val paxOrders = this?.paxOrders.orEmpty()
        val recommendedOrders = if (pageIndex == 1) {
            this?.recommendedOrders.orEmpty().distinctBy { it.paxOrderId }.take(RECOMMENDED_ORDER_LIMIT)
        } else {
            emptyList()
        }
        return HomeOrderPageResult(
            orders = paxOrders,
            recommendedOrders = recommendedOrders,
            hasMore = paxOrders.size >= PAGE_SIZE
        )
    }

    /**
     * Every group's data list is flattened into city, and the groups are also kept; a null list
     * gives empty city data and groups.
     */
    private fun List<CrossCityFilterGroupBean>?.toCrossCityFilterData(type: String): FilterDataBean {
        val crossCityData = this?.flatMap { it.data } ?: emptyList()
        val groups = this.orEmpty()
        return FilterDataBean(
            type = type,
            city = crossCityData,
            groups = groups
        )
    }
}
