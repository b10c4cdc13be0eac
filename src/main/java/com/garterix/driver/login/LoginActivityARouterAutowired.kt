/*
 * Copies the isDriverCertifyBack boolean from a LoginActivity's intent extras into its field. Any
 * other target throws IllegalStateException; with no extras or no such key, the field keeps its
 * current value, which is false by default.
 */
package com.garterix.driver.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `LoginActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? LoginActivity ?: throw IllegalStateException("The target that needs to be injected must be LoginActivity, please check your code!")
    substitute.also {
      val bundle = it.intent?.extras
      if (bundle != null) {
        it.isDriverCertifyBack = bundle.getBoolean("isDriverCertifyBack", it.isDriverCertifyBack)
      }
    }
  }
}
