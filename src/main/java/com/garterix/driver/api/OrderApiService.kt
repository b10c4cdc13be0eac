/*
 * Declares the driver app's order endpoints as Retrofit suspend functions. They cover home order
 * lists, taking orders, itineraries and their cancellation, order transfer, in-order chat, audio
 * upload, destination filters, banners and notices. Every call returns a BaseResponse wrapping its
 * typed payload, and Retrofit generates the implementation. Paths are relative, so they resolve
 * against the base URL of whichever Retrofit instance creates the service. Two pairs share a path
 * but differ in parameters. getOrderDetails and test both hit drv/biz/pax-order/info.
 * sendChatMessageNew and sendChatMessageTxt both post multipart to save/message, and only the
 * first adds a file part.
 */
package com.garterix.driver.api

import com.google.gson.JsonElement
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.bean.OrderReceiveResultBean
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.CrossCityFilterGroupBean
import com.garterix.driver.home.bean.FilterDataBean
import com.garterix.driver.home.bean.HomeOrderPageBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.itinerary.bean.ChatConversationsBean
import com.garterix.driver.itinerary.bean.DepartureBean
import com.garterix.driver.itinerary.bean.ItineraryCountBean
import com.garterix.driver.itinerary.bean.PassengerOrderBean
import com.garterix.driver.itinerary.bean.PassengerOrderInfoBean
import com.garterix.driver.itinerary.bean.SearchDriverBean
import com.garterix.driver.me.bean.Data
import com.garterix.driver.me.bean.TransferHallBean
import com.garterix.driver.me.bean.TransferRecordBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApiService {
    //首页查询订单列表 GET
    @GET("drv/biz/drv-order/pax-city")
    suspend fun getHomeOrderList(@Query("pageIndex") pageIndex: Int, @Query("cityName") cityName: String, @Query("excludeId") excludeId: String): BaseResponse<List<OrderListBean>>

    //根据订单ID获取订单详情 GET
    @GET("drv/biz/pax-order/info")
    suspend fun getOrderDetails(@Query("paxOrderId") paxOrderId: String): BaseResponse<OrderListBean>

    //测试接口
    @GET("drv/biz/pax-order/info")
    suspend fun test(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("paxOrderId") paxOrderId: String): BaseResponse<OrderListBean>

    //接单
    @GET("drv/biz/drv-order/click/obtained")
    suspend fun obtained(@Query("paxUserOrderId") paxUserOrderId: String): BaseResponse<JsonElement>

    /**
     * 接单（抢单）
     * @param paxUserOrderId 乘客用户订单ID
     * @param drvUserOrderId 司机用户订单ID
     */
    @GET("drv/biz/drv-order/obtained")
    suspend fun obtainedOrder(@Query("paxUserOrderId") paxUserOrderId: String, @Query("drvUserOrderId") drvUserOrderId: String): BaseResponse<JsonElement>

    //查询转单大厅数据
    @POST("drv/biz/drv-order/getTransferOrderPage")
    suspend fun searchTransferOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<TransferHallBean>>

    //查询司机信息列表
    @GET("drv/biz/drv-order/getDrvUserInfoByMobile")
    suspend fun searchDriver(@Query("mobile") mobile: String): BaseResponse<List<SearchDriverBean>>

    //优惠券转赠 搜索接收人
    @GET("drv/drv-coupon/transfer-card-recipients")
    suspend fun searchCouponTransferRecipient(@Query("mobile") mobile: String): BaseResponse<List<SearchDriverBean>>

    //点击顶部获取行程数量
    @GET("drv/biz/drv-order/order-status/count")
    suspend fun getItineraryCount(): BaseResponse<ItineraryCountBean>

    //获取行程
    @POST("drv/biz/drv-order/received/list")
    suspend fun getItineraryOrderList(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<PassengerOrderBean>>

    // 获取进行中的行程详情信息
    @GET("drv/biz/drv-order/inprogress")
    suspend fun getInProgressOrder(): BaseResponse<OrderListBean>

    //上传语音文件
    @Multipart
    @POST("drv/biz/pax-order/audio/upload")
    suspend fun uploadAudio(
        @Part("drvOrderId") drvOrderId: RequestBody,
        @Part("startTime") startTime: RequestBody,
        @Part("endTime") endTime: RequestBody,
        @Part("seqNo") seqNo: RequestBody,
        @Part file: MultipartBody.Part
    ): BaseResponse<Boolean>

    /**
     * 获取音频 COS 上传URL
     * POST /drv/base/cos/upload/url
     *
     * @param drvOrderId 司机订单ID
     * @param fileName   音频文件名
     */
    @FormUrlEncoded
    @POST("drv/base/cos/upload/url")
    suspend fun getAudioCosUploadUrl(
        @Field("drvOrderId") drvOrderId: String,
        @Field("fileName") fileName: String
    ): BaseResponse<Data>

    /**
     * 录音文件上传完成通知接口
     * POST /drv/biz/pax-order/audio/upload/complete
     *
     * @param params 请求参数
     */
    @POST("drv/biz/pax-order/audio/upload/complete")
    suspend fun postAudioUploadComplete(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    //查询过去行程
    @POST("order/driver/paxOrder/history")
    suspend fun getOrderRecordOld(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<PassengerOrderInfoBean>>

    //查询过去行程 -新
    @POST("drv/biz/pax-order/history")
    suspend fun getOrderRecord(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<PassengerOrderInfoBean>>

    //取消行程
    @GET("drv/biz/drv-order/cancelOrder")
    suspend fun cancelItineraryOrder(
        @Query("drvOrderId") drvOrderId: String,
        @Query("locationX") locationX: String,
        @Query("locationY") locationY: String
    ): BaseResponse<Any>

    //取消单个行程
    @GET("drv/biz/drv-order/cancel/pax/order")
    suspend fun cancelPassengerItineraryOrder(
        @Query("drvOrderId") drvOrderId: String,
        @Query("paxOrderId") paxOrderId: String,
        @Query("locationX") locationX: String,
        @Query("locationY") locationY: String,
        @Query("reason") reason: String
    ): BaseResponse<Any>

    //获取行程详情
    @GET("drv/biz/drv-order/{orderId}")
    suspend fun getItineraryDetails(@Path("orderId") orderId: String): BaseResponse<OrderListBean>

    //确认转单
    @POST("drv/biz/drv-order/transferOrder")
    suspend fun confirmTransferOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<String>

    //获取消息列表
    @GET("drv/biz/drv-order-conversation/all")
    suspend fun getChatList(@Query("paxOrderId") paxOrderId: String): BaseResponse<ChatConversationsBean>

    //发送消息
    @POST("drv/biz/drv-order-conversation/insert")
    suspend fun sendChatMessage(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    //发送消息新接口
    @Multipart
    @POST("drv/biz/drv-order-conversation/save/message")
    suspend fun sendChatMessageNew(
        @PartMap params: Map<String, @JvmSuppressWildcards Any>,
        @Part part: MultipartBody.Part
    ): BaseResponse<Boolean>

    //发送文字消息
    @Multipart
    @POST("drv/biz/drv-order-conversation/save/message")
    suspend fun sendChatMessageTxt(
        @PartMap params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResponse<Boolean>

    //查询终点城市筛选
    @POST("drv/biz/pax-order/end-city")
    suspend fun getEndCityFilter(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<FilterDataBean>

    //查询跨城终点城市筛选
    @POST("drv/biz/pax-order/end-cross-city")
    suspend fun getEndCrossCityFilter(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<CrossCityFilterGroupBean>>

    //发起转单意向 ，获取转单距离金额
    @POST("drv/biz/drv-order/confirmTransferOrderInfo")
    suspend fun getTransferOrderInfo(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<DepartureBean>

    //获取转单记录
    @POST("drv/biz/drv-order/getDrvTransferRecordList")
    suspend fun getTransferOrderRecordList(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<List<TransferRecordBean>>

    //查询接单状态
    @GET("drv/biz/drv-order/getReceivedStatus/{paxUserOrderId}")
    suspend fun getReceivedStatus(@Path("paxUserOrderId") paxUserOrderId: String): BaseResponse<OrderReceiveResultBean>

    //查询订单list
    @POST("drv/biz/drv-order/inprogress/list")
    suspend fun getOrderList(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<PageListBean<List<OrderListBean>>>

    // 司机一键接单 /drv/biz/drv-order/insert
    @POST("drv/biz/drv-order/insert")
    suspend fun createItinerary(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<OrderListBean>

    // 查询进行中的全部订单 /drv/biz/drv-order/pax-match/{drvOrderId}
    @GET("drv/biz/drv-order/pax-match/{drvOrderId}")
    suspend fun getPaxMatchOrder(@Path("drvOrderId") drvOrderId: String): BaseResponse<List<OrderListBean>>

    // 首页查询待抢等待接收的订单 /drv/biz/pax-order/waiting-receiving-order
    @POST("drv/biz/pax-order/waiting-receiving-order")
    suspend fun getWaitingReceivingOrder(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<HomeOrderPageBean>

    // 查询司机订单状态： /drv/biz/drv-order/getDrvOrderStatus
    @GET("drv/biz/drv-order/getDrvOrderStatus")
    suspend fun getDrvOrderStatus(@Query("paxOrderId") paxOrderId: String): BaseResponse<Any?>

    // 查询历史订单： /drv/biz/drv-order/history/list
    @GET("drv/biz/drv-order/history/list")
    suspend fun getOrderHistory(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): BaseResponse<PageListBean<List<OrderListBean>>>

    // 查询用户基础信息： /drv/sys/drv-user-info/info
    @POST("drv/sys/drv-user-info/info")
    suspend fun getUserInfo(): BaseResponse<DriverBean>

    //查询轮播图
    @POST("drv/base/banner/list")
    suspend fun getBanner(): BaseResponse<List<BannerBean>>

    //查询公告
    @GET("drv/baseAppAffiche/bapp/getList")
    suspend fun getAfficheList(): BaseResponse<List<AfficheBean>>
}
