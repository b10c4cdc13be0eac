/*
 * Fills PeerOrderActivity's launch fields from its intent when ARouter injects it. Any other
 * target throws. orderBean comes from the serializable ARouter_bundle extra, and mOrderId comes
 * from the drv_order_id string extra.
 */
package com.garterix.driver.itinerary.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.driver.home.bean.OrderListBean

// ARouter finds this injector by its class name
class `PeerOrderActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? PeerOrderActivity ?: throw IllegalStateException("The target that needs to be injected must be PeerOrderActivity, please check your code!")
    // A missing or differently typed extra keeps the field's current value.
    substitute.orderBean = substitute.intent?.getSerializableExtra("ARouter_bundle") as? OrderListBean ?: substitute.orderBean
    substitute.intent?.extras?.let {
      if (it.containsKey("drv_order_id")) {
        val param = it.getString("drv_order_id")
        // A key holding null leaves mOrderId at its empty default.
        if (param != null) {
          substitute.mOrderId = param
        }
      }
    }
  }
}
