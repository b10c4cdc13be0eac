/*
 * Retrofit endpoint declarations for login and SMS calls, order status and details, driver
 * qualification uploads and highway fee changes, each returning an RxJava Observable. Paths carry
 * no leading slash, so Retrofit appends them to the path of whichever base URL the instance was
 * built with. The first five methods wrap results in LoginModelResponse, which
 * LoginModelSubscriber handles; the rest use ModelResponse, handled by ModelSubscriber or
 * ModelNewSubscriber. @Body maps are serialized to JSON by the Gson converter.
 */
package com.garterix.baselibrary.net;

import com.garterix.baselibrary.bean.DriverBean;
import com.garterix.baselibrary.bean.LoginBean;
import com.garterix.baselibrary.bean.ObtainedOrderBean;
import com.garterix.baselibrary.bean.OrderCompleteRate;
import com.garterix.baselibrary.bean.OrderListBean;
import com.garterix.baselibrary.bean.OrderReceiveResultBean;
import com.garterix.baselibrary.retrofit.response.LoginModelResponse;
import com.garterix.baselibrary.retrofit.response.ModelResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * RetrofitEngine creates this same interface against both the login host and the main host, so the
 * server a method actually reaches depends on which factory method produced the instance, not on
 * the method itself.
 */
public interface ApiService {

    // 登录
    @POST("auth/driver/sms/appLogin")
    Observable<LoginModelResponse<LoginBean>> appLogin(@Body Map<String, String> map);

    // 获取验证码
    @POST("sms/common/sms/appSend")
    Observable<LoginModelResponse<String>> getSMSCode(@Body Map<String, String> map);

    // 旧手机号检查
    @POST("driver/driver/profile/checkOldMobile")
    Observable<LoginModelResponse<LoginBean>> checkOldMobile(@Body Map<String, String> map);

    // 新手机号重置
    @POST("driver/driver/profile/resetMobile")
    Observable<LoginModelResponse<LoginBean>> resetMobile(@Body Map<String, String> map);

    //新订单信息
    @GET("order/driver/paxOrder/drvOrderInfo")
    Observable<LoginModelResponse<ObtainedOrderBean>> drvOrderInfo(@Query("pax_order_id") String paxOrderId);

    // 更改车次状态
    @GET("drv/biz/drv-order/refreshOrder")
    Observable<ModelResponse> refreshOrder(@Query("paxOrderId") String paxOrderId, @Query("drvOrderId") String drvOrderId, @Query("status") String status
            , @Query("subStatus") String subStatus, @Query("locationX") String locationX, @Query("locationY") String locationY);


    //订单详情
    @GET("drv/biz/pax-order/info")
    Observable<ModelResponse<OrderListBean>> getOrderDetail(@Query("pageIndex") int pageIndex, @Query("pageSize") int size, @Query("paxOrderId") String paxOrderId);

    //司机订单详情
    @GET("drv/biz/drv-order/{orderId}")
    Observable<ModelResponse<OrderListBean>> getDrvOrderDetail(@Path("orderId") String orderId);


    //点击已接订单
    @GET("drv/biz/drv-order/click/obtained")
    Observable<ModelResponse> obtained(@Query("paxUserOrderId") String paxUserOrderId);

    //已接单
    @GET("drv/biz/drv-order/obtained")
    Observable<ModelResponse> obtainedDrv(@Query("paxUserOrderId") String paxUserOrderId, @Query("drvUserOrderId") String drvUserOrderId);

    //接单状态
    @GET("drv/biz/drv-order/getReceivedStatus/{paxUserOrderId}")
    Observable<ModelResponse<OrderReceiveResultBean>> getReceivedStatus(@Path("paxUserOrderId") String paxUserOrderId);//paxUserOrderId:乘客订单号

    // 当前订单状态
    @GET("drv/biz/drv-order/getDrvOrderStatus")
    Observable<ModelResponse<Boolean>> getDrvOrderStatus(@Query("paxOrderId") String paxOrderId);

    // 司机订单完成率
    @GET("drv/biz/drv-order/getDrvCompletionRate")
    Observable<ModelResponse<OrderCompleteRate>> getDrvOrderCompletionRate();


    /**
     * 以下 ====================== 资质认证 ======================
     */

    //用户登录情况下身份证件信息
    @GET("drv/sys/drv-user-info/current")
    Observable<ModelResponse<DriverBean>> current();

    // 查询司机资质
    @POST("drv/sys/drv-user-info/info")
    Observable<ModelResponse<DriverBean>> driverInfo(@Body Map<String, String> map);

    /**
     * Sends the string map as a JSON body and returns order data; field names come straight from
     * the caller's map keys.
     */
    @POST("drv/biz/pax-order/paxMobile/verification")
    Observable<ModelResponse<OrderListBean>> verification(@Body Map<String, String> map);

    /**
     * Returns only a Boolean inside ModelResponse, so callers learn the outcome from that flag and
     * the response codes, not from returned data.
     */
    @POST("drv/sys/drv-user-info/identity")
    Observable<ModelResponse<Boolean>> identity(@Body Map<String, String> map);

    @Multipart
    @POST("drv/sys/drv-user-info/uploadIdCard")
    Observable<ModelResponse<Boolean>> uploadIdCard(@Part("type") int type, @Part MultipartBody.Part img);

    /**
     * Posts a map and receives DriverBean data, the same type current and driverInfo return.
     */
    @POST("drv/sys/drv-user-info/review/failedInfo")
    Observable<ModelResponse<DriverBean>> failedInfo(@Body Map<String, String> map);

    /**
     * Returns a Boolean flag in ModelResponse, like identity and the upload calls.
     */
    @POST("drv/sys/drv-user-info/review")
    Observable<ModelResponse<Boolean>> review(@Body Map<String, String> map);

    /**
     * Each String part passes through the scalars converter, so dates and codes are sent as raw
     * text exactly as the caller formats them, with no JSON quotes.
     */
    @Multipart
    @POST("drv/sys/drv-user-info/driverLicense")
    Observable<ModelResponse<Boolean>> driverLicense(@Part("driver_license_code") String driverLicenseCode, @Part("first_date") String firstDate, @Part("expiry_date") String expiryDate, @Part MultipartBody.Part img);

    /**
     * Same multipart pattern as driverLicense: five text parts plus one self-named image part;
     * only the part names, not the parameter order, identify the fields on the wire.
     */
    @Multipart
    @POST("drv/sys/drv-user-info/carLicense")
    Observable<ModelResponse<Boolean>> carLicense(@Part("car_number") String carNumber, @Part("car_register_date") String carRegisterDate, @Part
            ("car_type") String carType, @Part("car_brand") String carBrand, @Part("car_color") String carColor, @Part MultipartBody.Part img);


    /**
     * 以下 ====================== 高速 ======================
     */

    /**
     * 补充高速费用解析url
     *
     * @param paxId      paxId
     * @param drvOrderId drvOrderId
     * @param price      price
     */
    @GET("drv/biz/drv-order/insert/highway/fee")
    Observable<ModelResponse> addFee(@Query("drvOrderId") String drvOrderId, @Query("paxOrderId") String paxId,
                                     @Query("fee") double price);

    /**
     * 修改高速费用解析url
     *
     * @param fee   fee
     * @param price price
     */
    @GET("drv/biz/drv-order/modify/highway/fee")
    Observable<ModelResponse> modifyFee(@Query("tollFeeId") String fee,
                                        @Query("fee") double price);


}
