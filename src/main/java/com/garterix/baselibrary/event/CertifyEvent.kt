package com.garterix.baselibrary.event

import android.net.Uri
import com.garterix.baselibrary.bean.DriverBean
import java.io.File

/**
 * Posted on EventBus by the certification screens; [flag] says what happened and which of the
 * other fields it carries:
 * "identity" (str: name, str1: ID number), "driverUpload" (str: licence valid until),
 * "drivingUpload" (str: vehicle registration date), "certifySuccess" (nothing),
 * "identityUpload" (uri, type: 1 front, 2 back), "takePhoto" (file),
 * "driverChange" / "drivingChange" (bean, uri, file).
 */
class CertifyEvent(val flag: String) {
    var str: String? = null
    var str1: String? = null
    var uri: Uri? = null
    var type: Int = 0
    var file: File? = null
    var bean: DriverBean? = null

    constructor(flag: String, str: String?) : this(flag) {
        this.str = str
    }

    constructor(flag: String, str: String?, str1: String?) : this(flag) {
        this.str = str
        this.str1 = str1
    }

    constructor(flag: String, uri: Uri?, type: Int) : this(flag) {
        this.uri = uri
        this.type = type
    }

    constructor(flag: String, file: File?) : this(flag) {
        this.file = file
    }
}
