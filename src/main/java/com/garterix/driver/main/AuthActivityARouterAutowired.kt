/*
 * Fills an AuthActivity's Url and mType from its intent extras. Url changes only when web_url is
 * present and non-null, so a missing or null value keeps the previous one. mType takes web_type
 * and keeps its current value, 0 unless set, when the key is absent. Any target other than
 * AuthActivity throws IllegalStateException.
 */
package com.garterix.driver.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `AuthActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? AuthActivity ?: throw IllegalStateException("The target that needs to be injected must be AuthActivity, please check your code!")
    substitute.also {
      val bundle = it.intent?.extras
      if (bundle != null) {
        if (bundle.containsKey("web_url")) {
          val url = bundle.getString("web_url")
          if (url != null) {
            it.Url = url
          }
        }
      }
    }
    substitute.also {
      val bundle = it.intent?.extras
      if (bundle != null) {
        it.mType = bundle.getInt("web_type", it.mType)
      }
    }
  }
}
