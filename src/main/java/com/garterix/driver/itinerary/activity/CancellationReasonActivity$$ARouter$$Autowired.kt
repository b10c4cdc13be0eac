/*
 * Copies the four string extras of CancellationReasonActivity's launch Intent into its fields when
 * ARouter asks for injection. Each key is read on its own, and a field keeps its current value
 * when its key is missing or holds null.
 */
package com.garterix.driver.itinerary.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name, so the name must stay as it is.
class `CancellationReasonActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target of any other class stops injection with an IllegalStateException before any field
    // is touched.
    val substitute = target as? CancellationReasonActivity ?: throw IllegalStateException("The target that needs to be injected must be CancellationReasonActivity, please check your code!")
    
    substitute.intent?.extras?.let {
      if (it.containsKey("driverId")) {
        // The "driverId" extra fills drvOrderId, not a field named after the key.
        substitute.drvOrderId = it.getString("driverId")?.let { it } ?: substitute.drvOrderId
      }
    }
    
    substitute.intent?.extras?.let {
      if (it.containsKey("pax_order_id")) {
        substitute.paxOrderId = it.getString("pax_order_id")?.let { it } ?: substitute.paxOrderId
      }
    }
    
    substitute.intent?.extras?.let {
      if (it.containsKey("latitude")) {
        substitute.locationX = it.getString("latitude")?.let { it } ?: substitute.locationX
      }
    }
    
    substitute.intent?.extras?.let {
      if (it.containsKey("longitude")) {
        substitute.locationY = it.getString("longitude")?.let { it } ?: substitute.locationY
      }
    }
  }
}
