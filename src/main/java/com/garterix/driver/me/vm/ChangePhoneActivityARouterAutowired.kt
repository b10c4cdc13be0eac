/*
 * Copies the "phone" intent extra into ChangePhoneActivity.phone when ARouter calls inject. A
 * target that is not that activity raises IllegalStateException. If the extra is missing or null,
 * phone is left unassigned, and reading it later throws.
 */
package com.garterix.driver.me.vm

import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" name suffix
public class `ChangePhoneActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val thisActivity = target as? com.garterix.driver.me.vm.ChangePhoneActivity 
        	?: throw IllegalStateException("The target that needs to be injected must be ChangePhoneActivity, please check your code!")
        val intent: Intent? = thisActivity.intent
        val extras: Bundle? = intent?.extras
        // containsKey separates a missing key from one mapped to null.
        if (extras != null && extras.containsKey("phone")) {
            val string: String? = extras.getString("phone")
            if (string != null) {
                thisActivity.phone = string
            }
        }
    }
}
