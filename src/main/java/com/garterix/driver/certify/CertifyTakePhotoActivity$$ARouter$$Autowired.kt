/*
 * Copies the integer extras "flag" and "type" from a CertifyTakePhotoActivity's launch intent into
 * its matching fields when ARouter injects that activity.
 */
package com.garterix.driver.certify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CertifyTakePhotoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type fails with an IllegalStateException instead of being skipped.
        val substitute = target as? CertifyTakePhotoActivity
        if (substitute == null) {
            throw IllegalStateException("The target that needs to be injected must be CertifyTakePhotoActivity, please check your code!")
        }
        // Each getInt falls back to the field's current value, so a missing extra or a null extras
        // bundle leaves the field unchanged, 0 by default.
        substitute.intent?.extras?.let { substitute.flag=it.getInt("flag",substitute.flag) }
        substitute.intent?.extras?.let { substitute.type=it.getInt("type",substitute.type) }
    }
}
