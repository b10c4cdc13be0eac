/*
 * Copies intent extras into MapPointActivity's public fields. `type`, `lat` and `lng` keep their
 * current values when the intent, the extras or the key is missing. `city` changes only when the
 * key is present and its value is non-null. inject first fetches the serialization service, then
 * checks the target type and assigns the fields in order.
 */
package com.garterix.driver.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MapPointActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? MapPointActivity
    // Any target that is not a MapPointActivity is rejected with an exception before any field is
    // touched.
    if (substitute == null) {
      throw IllegalStateException("The target that needs to be injected must be MapPointActivity, please check your code!")
    }
    // The field's own value is passed as the default, so a missing "type" key leaves the
    // start-point code in place.
    substitute.type = substitute.getIntent()?.extras?.getInt("type", substitute.type) ?: substitute.type
    substitute.lat = substitute.getIntent()?.extras?.getDouble("lat", substitute.lat) ?: substitute.lat
    substitute.lng = substitute.getIntent()?.extras?.getDouble("lng", substitute.lng) ?: substitute.lng
    val extras = substitute.getIntent()?.extras
    if (extras != null && extras.containsKey("city")) {
      extras.getString("city")?.let { substitute.city = it }
    }
  }
}
