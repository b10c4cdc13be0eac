/*
 * Wraps driver order, itinerary, transfer and user-info API calls for view models, each as a Flow.
 * Every public method builds its arguments, usually a HashMap of request fields, inside the shared
 * request builder, then emits the single response from the lazily created OrderApiService. Methods
 * keep no state between calls beyond that service instance, so they can be called in any order and
 * any number of times.
 */
package com.garterix.driver.itinerary.model

import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.mvvm.model.BaseModel
import com.garterix.baselibrary.net.http.RetrofitManager
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.request
import com.garterix.driver.api.OrderApiService
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.itinerary.bean.DepartureBean
import com.garterix.driver.itinerary.bean.ItineraryCountBean
import com.garterix.driver.itinerary.bean.PassengerOrderBean
import com.garterix.driver.itinerary.bean.SearchDriverBean
import com.garterix.driver.me.bean.TransferHallBean
import com.garterix.driver.me.bean.TransferRecordBean
import kotlinx.coroutines.flow.Flow

class ItineraryOrderModel : BaseModel() {

    /**
     * Built on first use from RetrofitManager.getRetrofit() and then reused by every method below,
     * so changing the Retrofit source here changes all calls at once.
     */
    private val mApiService: OrderApiService by lazy {
        RetrofitManager.getRetrofit().create(OrderApiService::class.java)
    }

    fun getOrderData(
        pageIndex: Int,
        orderStatusArray: List<String>
    ): Flow<BaseResponse<PageListBean<List<OrderListBean>>>> =
        request {
            // A fresh map is built on each collection, so repeated calls never share or leak
            // fields between requests.
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            // The page size is fixed at 10 here, in the transfer record list and in the transfer
            // search, so callers cannot pick a page size.
            map["pageSize"] = 10
            map["orderStatusArray"] = orderStatusArray
            emit(mApiService.getOrderList(map))
        }

    fun getItineraryOrderData(orderStatusArray: List<String>): Flow<BaseResponse<List<PassengerOrderBean>>> =
        request {
            // Created but not used; the request below goes through mApiService
            val loginApiService = RetrofitManager.getLoginRetrofit().create(OrderApiService::class.java)

            // Only the status filter is sent, with no page fields, so this list is requested
            // unpaged.
            val map = HashMap<String, Any>()
            map["orderStatusArray"] = orderStatusArray
            emit(mApiService.getItineraryOrderList(map))
        }

    fun getItineraryDetails(orderId: String): Flow<BaseResponse<OrderListBean>> =
        request {
            emit(mApiService.getItineraryDetails(orderId))
        }

    fun getItineraryCount(): Flow<BaseResponse<ItineraryCountBean>> =
        request {
            emit(mApiService.getItineraryCount())
        }

    fun searchDriver(mobile: String): Flow<BaseResponse<List<SearchDriverBean>>> =
        request {
            emit(mApiService.searchDriver(mobile))
        }

    fun searchCouponTransferRecipient(mobile: String): Flow<BaseResponse<List<SearchDriverBean>>> =
        request {
            emit(mApiService.searchCouponTransferRecipient(mobile))
        }

    fun getTransferOrderInfo(
        paxOrderId: String,
        targetDrvUserId: String
    ): Flow<BaseResponse<DepartureBean>> =
        request {
            val map = HashMap<String, Any>()
            map["paxOrderId"] = paxOrderId
            map["targetDrvUserId"] = targetDrvUserId
            emit(mApiService.getTransferOrderInfo(map))
        }

    fun getOrderInfo(paxOrderId: String): Flow<BaseResponse<OrderListBean>> =
        request {
            // The call goes through mApiService.test with fixed arguments 0 and 10 before the
            // order id, so the caller controls only paxOrderId.
            emit(mApiService.test(0, 10, paxOrderId))
        }

    fun confirmTransferOrder(
        paxOrderId: String,
        targetDrvUserId: String,
        notHall: Boolean,
        batchId: String = ""
    ): Flow<BaseResponse<String>> =
        request {
            val map = HashMap<String, Any>()
            map["paxOrderId"] = paxOrderId
            map["targetDrvUserId"] = targetDrvUserId
            // The notHall flag is sent under the key "trigger", so the server reads it by that
            // name, not by the parameter name.
            map["trigger"] = notHall
            // batchId is always sent; when the caller omits it, the field is the default empty
            // string rather than absent.
            map["batchId"] = batchId
            emit(mApiService.confirmTransferOrder(map))
        }

    fun getTransferOrderRecordList(pageIndex: Int): Flow<BaseResponse<List<TransferRecordBean>>> =
        request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = 10
            emit(mApiService.getTransferOrderRecordList(map))
        }

    fun searchTransferOrder(pageIndex: Int,queryTest:String,departureTimeStart:String): Flow<BaseResponse<List<TransferHallBean>>> =
        request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = 10
            // The queryTest parameter is sent under the key "queryText".
            map["queryText"] = queryTest
            map["departureTimeStart"] = departureTimeStart
            emit(mApiService.searchTransferOrder(map))
        }

    /**
     * The response body is typed as Any?, so callers get only the status and message fields of
     * BaseResponse, not a typed payload.
     */
    fun getDrvOrderStatus(paxOrderId: String): Flow<BaseResponse<Any?>> =
        request {
            emit(mApiService.getDrvOrderStatus(paxOrderId))
        }

    fun getUserInfo(): Flow<BaseResponse<DriverBean>> =
        request {
            // The user info is fetched through the same order service instance as every other call
            // here.
            emit(mApiService.getUserInfo())
}
}
