package com.garterix.baselibrary.bean

import java.io.Serializable

/**
 * The sign-in service's answer: the token and role of a login, or the code that allows the phone
 * number to be changed.
 */
class LoginBean : Serializable {
    var jwt: String? = null
    var roleCode: Int = 0
    var reset_code: String? = null
}
