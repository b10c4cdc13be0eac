/*
 * Declares suspending Retrofit endpoints for driver settings (show, list, create, update, delete,
 * amount change) and the driver's order completion rate, each returning a BaseResponse wrapper.
 * Every call sends the fixed header appType:xmuzhi. The list query takes no parameters because
 * page 1 and page size 1000 are fixed in its URL. Map arguments go into either the query string or
 * the request body.
 */
package com.garterix.baselibrary.net

import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.bean.OrderCompleteRate
import com.garterix.baselibrary.retrofit.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting wildcard types for the Map parameters, which Retrofit would reject
 * when it builds the service.
 */
@JvmSuppressWildcards
interface GrapperService {

    //----配置管理
    @GET("api/setting/driver/setting/show")
    @Headers("appType:xmuzhi")
    suspend fun settingShow(@QueryMap params: Map<String, Any>): BaseResponse<MainSetUpListBean.DataBean>

    //----配置管理
    @Headers("appType:xmuzhi")
    @POST("api/setting/driver/setting/query?page=1&pageSize=1000")
    suspend fun query(): BaseResponse<MainSetUpListBean>

    //配置报价
    @Headers("appType:xmuzhi")
    @PUT("api/setting/driver/setting/updateNew")
    suspend fun settingUpdate(
        @Body params: Map<String, Any>
    ): BaseResponse<Any>

    //新增配置
    @Headers("appType:xmuzhi")
    @POST("api/setting/driver/setting/create")
    suspend fun settingCreate(@Body params: Map<String, Any>): BaseResponse<String>

    //删除设置
    @DELETE("api/setting/driver/setting/destroy")
    @Headers("appType:xmuzhi")
    suspend fun settingDestroy(@Query("id") id: Int): BaseResponse<String>

    //修改价格
    @PUT("api/setting/driver/setting/updateAmount")
    @Headers("appType:xmuzhi")
    suspend fun updateAmount(@Body params: Map<String, Any>): BaseResponse<String>


    //--------订单完成率
    @GET("drv/biz/drv-order/getDrvCompletionRate")
    @Headers("appType:xmuzhi")
    suspend fun getDrvOrderCompletionRate(): BaseResponse<OrderCompleteRate>

}
