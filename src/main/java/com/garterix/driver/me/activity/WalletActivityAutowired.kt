/*
 * Injects routing extras into WalletActivity. inject casts the target, then copies the "pos" int
 * from the launching intent's extras into the activity's field.
 */
package com.garterix.driver.me.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the target class name plus "$$ARouter$$Autowired"
class `WalletActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails at once with an exception.
        val substitute = target as? WalletActivity
                ?: throw IllegalStateException("The target that needs to be injected must be WalletActivity, please check your code!")

        substitute.apply {
            val bundle = intent?.extras
            if (bundle != null) {
                // When the key is absent, the current value of pos is kept as the default, so it
                // stays at 0.
                pos = bundle.getInt("pos", pos)
            }
        }

    }
}
