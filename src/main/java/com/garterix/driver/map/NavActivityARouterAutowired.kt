/*
 * Copies the "startLatLng" and "endLatLng" Parcelable extras from a NavActivity's intent into its
 * fields. When the intent or an extra is missing, the field keeps its current value.
 */
package com.garterix.driver.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class `NavActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a NavActivity throws IllegalStateException.
        val substitute = target as? NavActivity
            ?: throw IllegalStateException("The target that needs to be injected must be NavActivity, please check your code!")

        substitute.startLatLng =
            substitute.intent?.getParcelableExtra<LatLng>("startLatLng") ?: substitute.startLatLng
        substitute.endLatLng =
            substitute.intent?.getParcelableExtra<LatLng>("endLatLng") ?: substitute.endLatLng
    }
}
