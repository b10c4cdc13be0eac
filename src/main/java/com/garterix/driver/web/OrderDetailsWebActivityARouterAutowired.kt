/*
 * Copies the intent extras "title", "web_url" and "web_html_content" into
 * OrderDetailsWebActivity's title, url and htmlContent. A field is left untouched when its key is
 * missing or holds null. inject throws IllegalStateException when given any other target.
 */
package com.garterix.driver.web

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderDetailsWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? OrderDetailsWebActivity
            ?: throw IllegalStateException("The target that needs to be injected must be OrderDetailsWebActivity, please check your code!")
        // Missing extras or keys keep the defaults, so the default title survives when no title is
        // passed.
        val extras: Bundle? = substitute.intent?.extras
        if (extras != null && extras.containsKey("title")) {
            extras.getString("title")?.let {
                substitute.title = it
            }
        }
        substitute.intent?.extras?.apply {
            if (containsKey("web_url")) {
                getString("web_url")?.let {
                    substitute.url = it
                }
            }
        }
        substitute.intent?.extras?.apply {
            if (containsKey("web_html_content")) {
                getString("web_html_content")?.let {
                    substitute.htmlContent = it
                }
            }
        }
    }
}
