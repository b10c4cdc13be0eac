/*
 * Copies the "ARouter_bundle" string extra into CouponTransferActivity.couponBatchJson, keeping
 * the field's existing value when the intent, its extras or that key are missing.
 */
package com.garterix.driver.me.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this injector up by its class name
class `CouponTransferActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other target type throws IllegalStateException instead of being injected.
        val substitute = target as? CouponTransferActivity
            ?: throw IllegalStateException("The target that needs to be injected must be CouponTransferActivity, please check your code!")
        substitute.couponBatchJson = substitute.intent?.extras?.takeIf {
            it.containsKey("ARouter_bundle")
        }?.getString("ARouter_bundle") ?: substitute.couponBatchJson
    }
}
