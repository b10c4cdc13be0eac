/*
 * Fills CertifyIdActivity's drvUserinfo from the launching intent's "drvUserinfo" extra through
 * ARouter's ISyringe injection hook.
 */
package com.garterix.driver.certify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.bean.DriverBean

// ARouter looks this class up by the name "<target class>$$ARouter$$Autowired"
class `CertifyIdActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws rather than being skipped.
        val substitute = target as? CertifyIdActivity ?: throw IllegalStateException(
                "The target that needs to be injected must be CertifyIdActivity, please check your code!"
        )
        // The existing value is kept when the intent, the extra or a DriverBean cast is missing.
        substitute.drvUserinfo = substitute.intent?.getSerializableExtra("drvUserinfo")?.let { it as? DriverBean } ?: substitute.drvUserinfo
    }
}
