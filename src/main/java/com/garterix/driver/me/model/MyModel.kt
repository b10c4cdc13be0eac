/*
 * Wraps the driver account, wallet, payout-binding, evaluation, banner, account-cancellation and
 * coupon endpoints of UserInfoApi as calls that return a Flow. Every method of MyModel passes a
 * block to request. Inside that block the method usually copies its arguments into a HashMap under
 * the server's field names, then emits the one BaseResponse the service returns. Two service
 * instances come from RetrofitEngine on first use, one through findApiService and one through
 * findLoginApiService, and each method uses one of them. The top-level buildCouponTransferParams
 * returns a read-only map of the three transfer fields.
 */
package com.garterix.driver.me.model

import com.garterix.baselibrary.bean.OrderCompleteRate
import com.garterix.baselibrary.mvvm.model.BaseModel
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.request
import com.garterix.driver.api.UserInfoApi
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.me.bean.AliPayBean
import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponItem
import com.garterix.driver.me.bean.CouponTransferResult
import com.garterix.driver.me.bean.DrvEditscore
import com.garterix.driver.me.bean.DrvEvaluation
import com.garterix.driver.me.bean.DrvUserInfo
import com.garterix.driver.me.bean.DrvWalletInfo
import com.garterix.driver.me.bean.DrvWalletListData
import com.garterix.driver.me.bean.UnregisterBean

import kotlinx.coroutines.flow.Flow

/**
 * Request parameters for transferring coupon quota from a source batch to another driver.
 */
fun buildCouponTransferParams(sourceBatchId: Long, toDriverId: String, quantity: Int): Map<String, Any> =
    mapOf(
        "sourceBatchId" to sourceBatchId,
        "toDriverId" to toDriverId,
        "quantity" to quantity
    )

/**
 * Holds no mutable state beyond the two lazily created services, so calls on one instance do not
 * depend on the order in which they are made.
 */
class MyModel : BaseModel() {

    // Created on the first call that needs it and reused afterwards, and most methods here go
    // through it. Internal visibility lets other code in this module reach it through a MyModel
    // instance.
    internal val mApiService by lazy {
        RetrofitEngine.getInstance("").findApiService(UserInfoApi::class.java)
    }

    // Built by findLoginApiService for the same UserInfoApi interface. Here only smsSend and
    // unbindBank use it, and emitUpLocation in MyModelUpLocation.kt reads it through the model it
    // is given.
    internal val loginApiService by lazy {
        RetrofitEngine.getInstance("").findLoginApiService(UserInfoApi::class.java)
    }

    /**
     * 上报位置
     */
    fun upLocation(orderId: String, paxorderId: String, latitude: String, longitude: String): Flow<BaseResponse<String>> {
        // Sends the ids under orderId and paxorderId through mApiService. emitUpLocation sends the
        // same four values under drv_order_id and pax_order_id through loginApiService, so the two
        // paths are not interchangeable.
        return request {
            val map = HashMap<String, Any>()
            map["orderId"] = orderId
            map["paxorderId"] = paxorderId
            map["latitude"] = latitude
            map["longitude"] = longitude
            emit(mApiService.upLocation(map))
        }
    }

    /**
     * 获取司机信息
     */
    fun getDrvUserInfo(): Flow<BaseResponse<DrvUserInfo>> {
        return request {
            emit(mApiService.getDrvUserInfo())
        }
    }

    /**
     * 密码设置
     */
    fun passwordSet(withdrawPassword: String, confirmWithdrawPassword: String): Flow<BaseResponse<Boolean>> {
        // Both values are sent exactly as given, and nothing here checks that the confirmation
        // matches.
        return request {
            val map = HashMap<String, Any>()
            map["withdrawPassword"] = withdrawPassword
            map["confirmWithdrawPassword"] = confirmWithdrawPassword
            emit(mApiService.passwordSet(map))
        }
    }

    /**
     * 旧密码校验
     */
    fun passwordVerify(oldPassword: String?, password: String?): Flow<BaseResponse<Any>> {
        return request {
            // The map allows null values because both arguments are nullable, and a null is stored
            // under its key as-is.
            val map = HashMap<String, Any?>()
            map["oldWithdrawPassword"] = oldPassword
            map["withdrawPassword"] = password
            emit(mApiService.passwordVerify(map))
        }
    }

    /**
     * 发送短信随机验证码
     */
    fun smsSend(mobile: String?): Flow<BaseResponse<Any>> {
        return request {
            val map = HashMap<String, Any?>()
            map["mobile"] = mobile
            // The purpose is fixed, so this method only asks for codes for changing the withdrawal
            // password. It goes through loginApiService rather than mApiService.
            map["purpose"] = "MODIFY_WITHDRAWAL_PASSWORD"
            emit(loginApiService.smsSend(map))
        }
    }

    /**
     * 校验验证码是否正确
     */
    fun verifyCode(mobile: String?, verifyCode: String?): Flow<BaseResponse<Any>> {
        return request {
            // Unlike most calls here, mobile and code go to the service as separate arguments
            // instead of a map.
            emit(mApiService.verifyCode(mobile, verifyCode))
        }
    }

    /**
     * 获取钱包信息
     */
    fun getDrvWalletInfo(): Flow<BaseResponse<DrvWalletInfo>> {
        return request {
            emit(mApiService.getDrvWalletInfo())
        }
    }

    /**
     * 获取司机钱包明细列表
     */
    fun getDrvWalletListInfo(pageIndex: Int, type: Int): Flow<BaseResponse<DrvWalletListData>> {
        // pageIndex and type are forwarded unchanged; no paging base or type range is enforced
        // here.
        return request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["type"] = type
            emit(mApiService.getDrvWalletListInfo(map))
        }
    }

    /**
     * 司机提现流水列表
     */
    fun getDrvWithDrawListInfo(pageIndex: Int): Flow<BaseResponse<DrvWalletListData>> {
        // Takes only the page index and shares DrvWalletListData as its result type with
        // getDrvWalletListInfo.
        return request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            emit(mApiService.getDrvWithDrawListInfo(map))
        }
    }

    /**
     * 查询司机评价统计
     */
    fun getDrvEvaluation(): Flow<BaseResponse<DrvEvaluation>> {
        return request {
            emit(mApiService.getDrvEvaluation())
        }
    }

    /**
     * 查询司机信用分查看
     */
    fun getDrvEditscore(): Flow<BaseResponse<DrvEditscore>> {
        // Passing the block in parentheses is the same call as the trailing-lambda form used
        // elsewhere.
        return request({
            emit(mApiService.getDrvEditscore())
        })
    }

    /**
     * 司机提现接口
     */
    fun amountWithdrawal(currentWithdrawalAmount: String, withdrawalChannel: Int): Flow<BaseResponse<Any>> {
        return request {
            val map = HashMap<String, Any>()
            // The amount stays a String, so no parsing or rounding happens before it is sent.
            map["currentWithdrawalAmount"] = currentWithdrawalAmount
            map["withdrawalChannel"] = withdrawalChannel
            emit(mApiService.amountWithdrawal(map))
        }
    }

    fun bankConvert(str: String): Flow<BaseResponse<String>> {
        return request {
            emit(mApiService.bankConvert(str))
        }
    }

    /**
     * 解绑银行卡
     */
    fun unbindBank(): Flow<BaseResponse<String>> {
        // Goes through loginApiService, while bindBank goes through mApiService.
        return request {
            emit(loginApiService.unbindBank())
        }
    }

    /**
     * 绑定银行卡
     */
    fun bindBank(
        bankCardNumber: String,
        belongingBank: String,
    ): Flow<BaseResponse<String>> {
        return request {
            val map = HashMap<String, Any>()
            map["bankCardNumber"] = bankCardNumber
            //入账银行
            map["belongingBank"] = belongingBank

            emit(mApiService.bindBank(map))
        }
    }

    /**
     * 解绑支付宝
     */
    fun unbindAliPay(): Flow<BaseResponse<String>> {
        return request {
            emit(mApiService.unbindAliPay())
        }
    }

    fun preConsult(
        alipayLogonId: String,
        alipayUserName: String,
        alipayCertNo: String,
        forceBind: Boolean = false
    ): Flow<BaseResponse<AliPayBean>> {
        // forceBind is always written to the map, so when the caller omits it the request carries
        // false rather than leaving the field out. The reply is typed as AliPayBean.
        return request {
            val map = HashMap<String, Any>()
            map["alipayLogonId"] = alipayLogonId
            map["alipayUserName"] = alipayUserName
            map["alipayCertNo"] = alipayCertNo
            map["forceBind"] = forceBind
            emit(mApiService.preConsult(map))
        }
    }

    /**
     * 绑定支付宝提交
     */
    fun bindAliPay(
        alipayLogonId: String,
        alipayUserName: String,
        alipayCertNo: String,
        authCode: String
    ): Flow<BaseResponse<String>> {
        // Sends the same three account fields as preConsult, with authCode in place of forceBind.
        return request {
            val map = HashMap<String, Any>()
            map["alipayLogonId"] = alipayLogonId
            map["alipayUserName"] = alipayUserName
            map["alipayCertNo"] = alipayCertNo
            map["authCode"] = authCode
            emit(mApiService.bindAliPay(map))
        }
    }

    /**
     * 获取司机订单完成率
     */
    fun getDrvOrderCompletionRate(): Flow<BaseResponse<OrderCompleteRate>> {
        return request {
            emit(mApiService.getDrvOrderCompletionRate())
        }
    }

    /**
     * 获取首页banner
     */
    fun getBanner(): Flow<BaseResponse<List<BannerBean>>> {
        return request {
            emit(mApiService.getBanner())
        }
    }

    // Takes no input; both this method and unregisterAccount expect an UnregisterBean in the
    // response.
    fun unregisterCheck(): Flow<BaseResponse<UnregisterBean>> {
        return request {
            emit(mApiService.unregisterCheck())
        }
    }

    fun unregisterAccount(): Flow<BaseResponse<UnregisterBean>> {
        return request {
            emit(mApiService.unregisterAccount())
        }
    }

    /**
     * 获取优惠券领取页面列表
     */
    fun getCouponListPage(pageIndex: Int, pageSize: Int, sortType:Int): Flow<BaseResponse<PageListBean<List<CouponItem>>>> {
        // Returns one page of individual CouponItem records, ordered according to sortType.
        return request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            map["sortType"] = sortType
            emit(mApiService.getCouponListPage(map))
        }
    }

    /**
     * 获取领取页按批次合并后的列表（每种优惠券一条）
     */
    fun getGroupedCouponListPage(
        pageIndex: Int,
        pageSize: Int,
        viewType: Int
    ): Flow<BaseResponse<PageListBean<List<CouponGroupedRecord>>>> {
        // Uses the same paging keys as getCouponListPage, but viewType replaces sortType and each
        // record is a CouponGroupedRecord.
        return request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            map["viewType"] = viewType
            emit(mApiService.getGroupedCouponListPage(map))
        }
    }

    /**
     * 批次优惠券转赠
     */
    fun transferCouponCards(
        sourceBatchId: Long,
        toDriverId: String,
        quantity: Int
    ): Flow<BaseResponse<CouponTransferResult>> {
        return request {
            val map = HashMap<String, Any>()
            map["sourceBatchId"] = sourceBatchId
            map["toDriverId"] = toDriverId
            map["quantity"] = quantity
            // No service call appears in this block. The three arguments and this model go to
            // emitTransferCouponCards, which runs inside the request block.
            emitTransferCouponCards(sourceBatchId, toDriverId, quantity, this@MyModel)
        }
    }

    /**
     * 获取司机每日奖励
     */
    fun getCouponDailyRewardsPage(): Flow<BaseResponse<List<CouponItem>>> {
        return request {
            emit(mApiService.getCouponDailyRewardsPage())
        }
    }

    /**
     * 获取司机优惠券详情
     */
    fun couponUsageCheck(couponId: Int): Flow<BaseResponse<CouponItem>> {
        // couponUsageCheck and couponUsage send the same single couponId key; this one returns a
        // CouponItem, while couponUsage returns an untyped body.
        return request {
            val map = HashMap<String, Any>()
            map["couponId"] = couponId
            emit(mApiService.couponUsageCheck(map))
        }
    }

    /**
     * 使用优惠券
     */
    fun couponUsage(couponId: Int): Flow<BaseResponse<Any>> {
        return request {
            val map = HashMap<String, Any>()
            map["couponId"] = couponId
            emit(mApiService.couponUsage(map))
        }
    }

    // Paged like getCouponListPage, with status in place of sortType.
    fun couponUsageRecord(pageIndex: Int, pageSize: Int, status:Int): Flow<BaseResponse<PageListBean<List<CouponItem>>>> {
        return request {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            map["status"] = status
            emit(mApiService.couponUsageRecord(map))
        }
    }

}
