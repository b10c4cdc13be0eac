/*
 * Copies intent extras into a CertifyDriverActivity's public fields when ARouter injects it. It
 * reads a serializable DriverBean under "drvUserinfo", a parcelable UriParcelable under
 * "driverUri" and a serializable File under "driverTakePhoto", then assigns each to its matching
 * field.
 */
package com.garterix.driver.certify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.witget.UriParcelable

import java.io.File

class `CertifyDriverActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type stops injection with an IllegalStateException.
        val substitute =
            target as? CertifyDriverActivity
                ?: throw IllegalStateException("The target that needs to be injected must be CertifyDriverActivity, please check your code!")
        val bean = substitute.getIntent()
            ?.getSerializableExtra("drvUserinfo") as? DriverBean
        // A field is written only when its extra is present and of the expected type, so a missing
        // extra leaves the field at its default.
        if (bean != null) {
            substitute.drvUserinfo = bean
        }
        val uriParcelable = substitute.getIntent()?.getParcelableExtra<UriParcelable>("driverUri")
        if (uriParcelable != null) {
            substitute.uriParcelable = uriParcelable
        }
        val file = substitute.getIntent()?.getSerializableExtra("driverTakePhoto") as? File
        if (file != null) {
            substitute.file = file
        }
    }
}
