/*
 * Declares suspending Retrofit calls for device state reports, face-scan info, tab configuration,
 * two order requests, version checks and location uploads, each returning a BaseResponse wrapper.
 * Only the two order calls add the appType:xmuzhi header.
 */
package com.garterix.baselibrary.net

import com.google.gson.JsonElement
import com.garterix.baselibrary.bean.AlipayFaceBean
import com.garterix.baselibrary.bean.ConfigBean
import com.garterix.baselibrary.bean.OrderListBean
import com.garterix.baselibrary.bean.VersionBean
import com.garterix.baselibrary.retrofit.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface UtilsService {

    /**
     * Relies only on headers the client adds, while the overload below takes its Authorization
     * value from the caller.
     */
    @POST("drv/sys/drv-user-info/device/state/change")
    suspend fun stateChange(@Body params: Map<String, Any>): BaseResponse<String>

    /** The same report with the caller's token (the logout's, sent once it is no longer stored). */
    @POST("drv/sys/drv-user-info/device/state/change")
    suspend fun stateChange(@Header("Authorization") authorization: String, @Body params: Map<String, Any>): BaseResponse<String>

    @POST("drv/sys/drv-user-info/alipay/face/scan/info")
    suspend fun alipayFace(): BaseResponse<AlipayFaceBean>

    /**
     * The class code is fixed in the path, so this always fetches that one list.
     */
    @GET("drv/sys/param-class/getListByClassCode/app_xmz_tab_on_off")
    suspend fun tabQuery(): BaseResponse<ConfigBean>

    @GET("drv/biz/pax-order/grabOrderInfo")
    @Headers("appType:xmuzhi")
    suspend fun info(@QueryMap params: Map<String, Any>): BaseResponse<OrderListBean>

    /**
     * Returns raw JsonElement data, leaving parsing to the caller.
     */
    @GET("drv/biz/app/drv-order/click/obtained")
    @Headers("appType:xmuzhi")
    suspend fun obtained(@QueryMap params: Map<String, Any>): BaseResponse<JsonElement>

    @POST("drv/sys/check/appVersion/check")
    suspend fun checkVersion(): BaseResponse<VersionBean>

    @POST("drv/sys/drv-user-info/location/upload")
    suspend fun locationUp(@Body params: Map<String, Any>): BaseResponse<String>

}
