/*
 * Copies MapDrawActivity's launch parameters from the intent extras into its public fields. Each
 * field keeps its current value when the extras or the key are missing; for the string fields, a
 * key stored with a null value also leaves the field unchanged.
 */
package com.garterix.driver.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the class name "MapDrawActivity$$ARouter$$Autowired"
class `MapDrawActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than MapDrawActivity, including null, throws IllegalStateException
        // instead of being skipped.
        val substitute = target as? MapDrawActivity
        if (substitute == null) throw IllegalStateException(
            "The target that needs to be injected must be MapDrawActivity, please check your code!"
        )
        // Int and Boolean reads pass the current value as the default, so a missing key keeps the
        // field's value.
        substitute.type = substitute.intent?.extras?.getInt("ARouter_type", substitute.type)?:substitute.type
        substitute.paxOrderId = substitute.intent?.extras?.takeIf { it.containsKey("pax_order_id") }?.let { it.getString("pax_order_id") }?:substitute.paxOrderId
        substitute.drvOrderId = substitute.intent?.extras?.takeIf { it.containsKey("drv_order_id") }?.let { it.getString("drv_order_id") }?:substitute.drvOrderId
        substitute.transferOrderContextJson = substitute.intent?.extras?.takeIf { it.containsKey("transferOrderContext") }?.let { it.getString("transferOrderContext") }?:substitute.transferOrderContextJson
        substitute.score = substitute.intent?.extras?.getInt("transit_degree", substitute.score)?:substitute.score
        substitute.isShow = substitute.intent?.extras?.getBoolean("isShow", substitute.isShow)?:substitute.isShow
    }
}
