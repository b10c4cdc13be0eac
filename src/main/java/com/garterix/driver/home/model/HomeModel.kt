/*
 * Loads data for the home screen: a paged list of orders with status UNRECEIVED, a home order list
 * for a given city and page, and banners. Each method makes one call on the shared order service
 * inside a request block and emits that response into the Flow it returns.
 */
package com.garterix.driver.home.model

import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.log.LogUtils
import com.garterix.baselibrary.mvvm.model.BaseModel
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.request
import com.garterix.driver.api.OrderApiService
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.bean.PageListBean
import kotlinx.coroutines.flow.Flow

class HomeModel : BaseModel() {
    /**
     * Created by lazy on first use, then reused by all three requests.
     */
    val mApiService: OrderApiService by lazy {
        RetrofitEngine.getInstance("").findApiService(
            OrderApiService::class.java
        )
    }

    suspend fun getPublishOrderList(
        pageIndex: Int,
        pageSize: Int
    ): Flow<BaseResponse<PageListBean<List<OrderListBean>>>> {
        return request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            // The status filter is sent as a list, even though it holds one value.
            map["orderStatusArray"] = listOf("UNRECEIVED")
            // Writes the request map to the log as JSON before the call is made.
            LogUtils.e(GsonUtils.toJson(map))
            emit(mApiService.getOrderList(map))
        }
    }


    suspend fun getHomeOrderList(
        pageIndex: Int,
        cityName: String,
        excludeId: String
    ): Flow<BaseResponse<List<OrderListBean>>> {
        return request {
            // The page index, city name and excluded id go to the service as separate arguments,
            // not as a map.
            emit(mApiService.getHomeOrderList(pageIndex, cityName, excludeId))
        }
    }

    fun getBanner(): Flow<BaseResponse<List<BannerBean>>> {
        return request {
            emit(mApiService.getBanner())
        }
    }

}
