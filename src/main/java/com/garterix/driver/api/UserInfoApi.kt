/*
 * Declares the driver account endpoints as Retrofit suspend functions. They cover the repeat-login
 * risk check, deregistration, profile and evaluation, credit score and rules, completion rate,
 * location upload, wallet totals and ledgers, and withdrawal with SMS and password checks. They
 * also cover bank card and Alipay binding and the coupon lifecycle. Every call returns a
 * BaseResponse wrapping its payload. Paged wallet queries take a QueryMap, so the caller chooses
 * the paging and filter keys. transferCouponCards takes its whole target from the caller at run
 * time. Two paths start with driver/ and the SMS send starts with sms/ rather than drv/, yet all
 * of them resolve against the same base URL.
 */
package com.garterix.driver.api

import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.bean.OrderCompleteRate
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.bean.AliPayBean
import com.garterix.driver.me.bean.CheckLoginInfoBean
import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.bean.CouponTransferResult
import com.garterix.driver.me.bean.CreditScoreRecordBean
import com.garterix.driver.me.bean.DrvEditscore
import com.garterix.driver.me.bean.DrvEvaluation
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.bean.DrvWalletInfo
import com.garterix.driver.me.bean.DrvWalletListData
import com.garterix.driver.me.bean.UnregisterBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface UserInfoApi {

    //查询是否有账号存在风险
    @POST("drv/check/checkRepeatLogin")
    suspend fun checkRepeatLogin(): BaseResponse<CheckLoginInfoBean>

    //账户注销校验
    @POST("drv/sys/drv-user-info/check/canceled")
    suspend fun unregisterCheck(): BaseResponse<UnregisterBean>

    // 注销账户
    @POST("drv/sys/drv-user-info/canceled")
    suspend fun unregisterAccount(): BaseResponse<UnregisterBean>

    // 查询用户基础信息： /drv/sys/drv-user-info/info
    @POST("drv/sys/drv-user-info/info")
    suspend fun getUserInfo(): BaseResponse<DriverBean>

    // 查询基础信息： /drv/sys/drv-user-info/current
    @GET("drv/sys/drv-user-info/current")
    suspend fun getDrvUserInfo(): BaseResponse<DrvUserInfo>

    // 查询轮播图
    @POST("drv/base/banner/list")
    suspend fun getBanner(): BaseResponse<List<BannerBean>>

    // 查询司机综合评价. /drv/sys/drv-user-info/me/comprehensive/evaluation
    @GET("drv/sys/drv-user-info/me/comprehensive/evaluation")
    suspend fun getDrvEvaluation(): BaseResponse<DrvEvaluation>

    // 信用分数
    @GET("drv/log/drv-credit-score/page")
    suspend fun getCreditScore(@Query("drvUserId") drvUserId: String,@Query("pageIndex") pageIndex: Int,@Query("pageSize") pageSize: Int): BaseResponse<PageListBean<List<CreditScoreRecordBean>>>

    // 信用规则
    @GET("drv/sys/param-class/getListByClassCode/creditscore")
    suspend fun getDrvEditscore(): BaseResponse<DrvEditscore>

    // 订单完成率 /drv/biz/drv-order/getDrvCompletionRate
    @GET("drv/biz/drv-order/getDrvCompletionRate")
    suspend fun getDrvOrderCompletionRate(): BaseResponse<OrderCompleteRate>

    // 上传位置 /driver/driver/position/location
    @POST("driver/driver/position/location")
    suspend fun upLocation(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<String>

    // 查询钱包收到账总金额 /drv/biz/drv-wallet-info/getDrvWalletInfo
    @GET("drv/biz/drv-wallet-info/getDrvWalletInfo")
    suspend fun getDrvWalletInfo(): BaseResponse<DrvWalletInfo>

    // 账户资金统计 /drv/log/drv-wallet/page
    @GET("drv/log/drv-wallet/page")
    suspend fun getDrvWalletListInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<DrvWalletListData>

    // 账户资金统计 /drv/log/drv-wallet/page/accounts/withdrawal
    @GET("drv/log/drv-wallet/page/accounts/withdrawal")
    suspend fun getDrvWalletListOneInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<DrvWalletListData>

    // 账户资金统计 /drv/log/drv-wallet/page/accounts/payable
    @GET("drv/log/drv-wallet/page/accounts/payable")
    suspend fun getDrvWalletListTwoInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<DrvWalletListData>


    // 提现记录 /drv/biz/drv-withdraw-request/getWithdrawList
    @GET("drv/biz/drv-withdraw-request/getWithdrawList")
    suspend fun getDrvWithDrawListInfo(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): BaseResponse<DrvWalletListData>

    //提现 /drv/biz/drv-wallet-info/amountWithdrawal
    @POST("drv/biz/drv-wallet-info/amountWithdrawal")
    suspend fun amountWithdrawal(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    //验证码验证 /drv/biz/drv-wallet-info/verify/code
    @GET("drv/biz/drv-wallet-info/verify/code")
    suspend fun verifyCode(@Query("mobile") mobile: String?,@Query("verifyCode") verifyCode: String?): BaseResponse<Any>

    //设置新密码 /drv/sys/drv-user-info/set/withdrawPassword
    @POST("drv/sys/drv-user-info/set/withdrawPassword")
    suspend fun passwordSet(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Boolean>

    //密码验证 /drv/sys/drv-user-info/verify/withdrawPassword
    @POST("drv/sys/drv-user-info/verify/withdrawPassword")
    suspend fun passwordVerify(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    //绑定银行卡 /drv/biz/drv-wallet-info/save/card/bank
    @POST("drv/biz/drv-wallet-info/save/card/bank")
    suspend fun bindBank(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<String>

    //银行卡转换 /drv/biz/drv-wallet-info/card/bank/convert
    @GET("drv/biz/drv-wallet-info/card/bank/convert")
    suspend fun bankConvert(@Query("cardId") cardId: String): BaseResponse<String>
    
    //解除绑定银行卡:driver/driver/profile/unbindBank
    @POST("driver/driver/profile/unbindBank")
    suspend fun unbindBank(): BaseResponse<String>
    
    //绑定支付宝 /drv/biz/drv-wallet-info/aliPay/auth/consult
    @POST("drv/biz/drv-wallet-info/aliPay/auth/consult")
    suspend fun bindAliPay(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<String>

    //解除绑定支付宝 /drv/sys/drv-user-info/unbindAliPay
    @POST("drv/sys/drv-user-info/unbindAliPay")
    suspend fun unbindAliPay(): BaseResponse<String>

    //短息验证码:sms/common/sms/appSend
    @POST("sms/common/sms/appSend")
    suspend fun smsSend(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    //查询可用的优惠券
    @POST("drv/drv-coupon/usage/check")
    suspend fun couponUsageCheck(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<CouponItem>

    //优惠券记录查询
    @POST("drv/drv-coupon/usage/record")
    suspend fun couponUsageRecord(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<PageListBean<List<CouponItem>>>


    //优惠券分页查询
    @POST("drv/drv-coupon/page")
    suspend fun getCouponListPage(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<PageListBean<List<CouponItem>>>

    //优惠券按批次分组分页查询
    @POST("drv/drv-coupon/grouped/page")
    suspend fun getGroupedCouponListPage(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<PageListBean<List<CouponGroupedRecord>>>

    //优惠券转赠
    @POST
    suspend fun transferCouponCards(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): BaseResponse<CouponTransferResult>

    //司机端优惠券每日奖励查询
    @POST("drv/drv-coupon/daily/rewards")
    suspend fun getCouponDailyRewardsPage(): BaseResponse<List<CouponItem>>

    //优惠券使用申请
    @POST("drv/drv-coupon/usage")
    suspend fun couponUsage(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<Any>

    //获取支付宝认证信息:/drv/biz/drv-wallet-info/aliPay/certify/preConsult
    @POST("drv/biz/drv-wallet-info/aliPay/certify/preConsult")
    suspend fun preConsult(@Body params: Map<String, @JvmSuppressWildcards Any?>): BaseResponse<AliPayBean>

}
