/*
 * Carries a driver's account profile, including payout details. The bank card number is held
 * Base64-encoded: encodeCard produces that form and decodeCard reverses it.
 */
package com.garterix.driver.me.bean

import java.util.Base64

/**
 * 司机用户信息
 */
data class DrvUserInfo(
    val driverId:String, //司机ID
    val mobile:String,  // 司机手机号
    val drvUserName:String, // 司机用户名
    val withdrawPassword:String, //提现密码
    val avatarUrl:String, //头像
    val drvLevelImg:String? = null, //等级头像
    val creditScore:String, //信用评分
    val drvUserInfoId:String, // 账户ID
    val idCardNumber:String, // 司机身份证ID
    var bankCardNumber:String, //银行卡号
    var belongingBank:String, //所属银行
    var alipayLogonId:String, //支付宝ID
    var alipayUserName:String, //支付宝姓名
    var alipayCertNo:String,//支付宝身份证号
    var integral:String,//积分
    var validCoupons:Int//优惠券
)

{
    fun decodeCard(): String {
        var decodeVal=""
        // An empty stored card number yields an empty string rather than a decode attempt.
        if (bankCardNumber.isNullOrEmpty())
        {
            return decodeVal
        }
        // Decodes the bytes as UTF-8. Malformed Base64 throws IllegalArgumentException here.
        decodeVal =
            String(Base64.getDecoder().decode(bankCardNumber))
        return decodeVal
    }

    /**
     * Base64-encodes the UTF-8 bytes of the text, so "12" becomes "MTI=", which decodeCard turns
     * back into "12".
     */
    fun encodeCard(string: String): String
    {
        return Base64.getEncoder().encodeToString(string.toByteArray())

    }

}
