/*
 * Fills the public fields of ItineraryPublishActivity from its launching intent. The serializable
 * ARouter_bundle extra becomes mOrderBean, and the ARouter_type int becomes mType, which keeps its
 * current value when the key is absent. Any other target throws IllegalStateException.
 */
package com.garterix.driver.itinerary.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.driver.home.bean.OrderListBean

class `ItineraryPublishActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? ItineraryPublishActivity
        if (substitute == null) {
            throw IllegalStateException(
                "The target that needs to be injected must be ItineraryPublishActivity, please check your code!"
            )
        }
        val bean = substitute.intent?.getSerializableExtra("ARouter_bundle")
        // A missing extra, or one that is not an OrderListBean, leaves mOrderBean unchanged.
        if (bean is OrderListBean) {
            substitute.mOrderBean = bean
        }
        val substituteBundle = substitute.intent?.extras
        if (substituteBundle != null) {
            substitute.mType = substituteBundle.getInt("ARouter_type", substitute.mType)
        }
    }
}
