package com.garterix.driver.testing

import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import stubserver.Accounts
import stubserver.StubServer
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Signs a driver in through the server stand-in (SMS code, then login) and keeps the token where
 * the app reads it (SharedPreferences "jwt"). Returns the driver's account on the server;
 * [certified] marks its certification as reviewed.
 */
object SignIn {
    @JvmStatic
    @JvmOverloads
    fun driver(mobile: String = "13800000001", certified: Boolean = false): Accounts.Driver {
        val server = StubServer.start()
        post(server, "sms/common/sms/appSend", JsonObject().apply { addProperty("mobile", mobile) })
        val accounts = server.area(Accounts::class.java)
        val login = post(server, "auth/driver/sms/appLogin", JsonObject().apply {
            addProperty("mobile", mobile)
            addProperty("sms_code", accounts.lastCode(mobile))
        })
        SharedPreferencesUtils.getInstance().put("jwt", login.getAsJsonObject("data").get("jwt").asString)
        val driver = accounts.driverByMobile(mobile)
        // 2: the certification was reviewed and passed.
        driver.reviewStatus = if (certified) 2 else 0
        return driver
    }

    private fun post(server: StubServer, path: String, body: JsonObject): JsonObject {
        val connection = URL(server.baseUrl() + path).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }
}
