/*
 * Copies launch extras into CertifyDrivingActivity's public fields: a DriverBean from
 * "drvUserinfo", a UriParcelable from "drivingUri" and a File from "drivingTakePhoto".
 */
package com.garterix.driver.certify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.bean.DriverBean
import com.garterix.baselibrary.witget.UriParcelable

import java.io.File

class `CertifyDrivingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails at once with IllegalStateException.
        val substitute = target as? CertifyDrivingActivity
            ?: throw IllegalStateException("The target that needs to be injected must be CertifyDrivingActivity, please check your code!")
        // A missing or wrongly typed extra leaves its field unchanged instead of nulling it.
        val bean = substitute.intent?.getSerializableExtra("drvUserinfo") as? DriverBean
        bean?.let { substitute.drvUserinfo = it }
        substitute.intent?.getParcelableExtra<UriParcelable>("drivingUri")?.let { uriParcelable -> substitute.uriParcelable = uriParcelable }
        val file = substitute.intent?.getSerializableExtra("drivingTakePhoto") as? File
        file?.let { substitute.file = it }
    }
}
