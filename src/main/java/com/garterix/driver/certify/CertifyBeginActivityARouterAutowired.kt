/*
 * Fills CertifyBeginActivity's flag, type and change from the launching Intent's extras through
 * ARouter's ISyringe injection. A null Intent, null extras or a missing key leaves each field at
 * its current value. A target of any other type throws IllegalStateException.
 */
package com.garterix.driver.certify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CertifyBeginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? CertifyBeginActivity
        substitute ?: throw IllegalStateException("The target that needs to be injected must be CertifyBeginActivity, please check your code!")
        substitute.flag = substitute.intent?.extras?.getInt("flag", substitute.flag) ?: substitute.flag
        substitute.type = substitute.intent?.extras?.getInt("type", substitute.type) ?: substitute.type
        substitute.change = substitute.intent?.extras?.getString("change") ?: substitute.change
    }
}
