/*
 * Copies the title, web_url and web_html_content extras into the matching IntegralWebActivity
 * fields when ARouter injects that activity.
 */
package com.garterix.driver.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the Intent extras into IntegralWebActivity
class `IntegralWebActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target other than IntegralWebActivity throws IllegalStateException.
    val substitute = target as? IntegralWebActivity
      ?: throw IllegalStateException("The target that needs to be injected must be IntegralWebActivity, please check your code!")
    // Each field changes only when its key is present and holds a non-null String, so otherwise
    // title keeps its default and url and htmlContent stay null.
    substitute.intent?.extras?.let { extras ->
      if (extras.containsKey("title")) {
        extras.getString("title")?.let { substitute.title = it }
      }
    }
    substitute.intent?.extras?.let { extras ->
      if (extras.containsKey("web_url")) {
        extras.getString("web_url")?.let { substitute.url = it }
      }
    }
    substitute.intent?.extras?.let { extras ->
      if (extras.containsKey("web_html_content")) {
        extras.getString("web_html_content")?.let { substitute.htmlContent = it }
      }
    }
  }
}
