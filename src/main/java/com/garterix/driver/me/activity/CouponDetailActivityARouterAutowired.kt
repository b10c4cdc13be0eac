/*
 * Copies the three launch extras into CouponDetailActivity's public fields when ARouter injects
 * into that activity; any other target throws IllegalStateException. Each field keeps its current
 * value when the extras or its key are missing. The key strings must match the ones
 * CouponDetailActivity.start uses.
 */
package com.garterix.driver.me.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter autowire adapter; ARouter finds it by this class name.
 */
class `CouponDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as? CouponDetailActivity ?: throw IllegalStateException(
            "The target that needs to be injected must be CouponDetailActivity, please check your code!"
        )
        activity.intent?.extras?.let {
            activity.fromUseRecord = it.getBoolean("extra_from_use_record", activity.fromUseRecord)
        }
        activity.intent?.extras?.let {
            activity.useRecordType = it.getInt("extra_use_record_type", activity.useRecordType)
        }
        activity.intent?.extras?.let {
            if (it.containsKey("ARouter_bundle")) {
                // A null string stored under the key also keeps the previous value.
                activity.couponDetailJson = it.getString("ARouter_bundle") ?: activity.couponDetailJson
            }
        }
    }
}
