/*
 * Runs sign-in end to end against the server's Accounts area. It covers the login screen's SMS
 * code and terms dialog, the index screen's routing by review status, and the splash check of a
 * replaced token. It also covers sign-out on a rejected token and on logout. Screens open through
 * Ui, and the started intents are read with Ui.nextStarted. Results are checked in
 * SharedPreferencesUtils, SPUtils and the server's driver records. Tests write "is_first", "jwt"
 * and "phone_number" before launching a screen, because the screens read them at start.
 */
package com.garterix.driver.login

import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.bean.LogoutEvent
import com.garterix.baselibrary.net.ApiManager
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.baselibrary.utils.launchUI
import com.garterix.baselibrary.utils.request
import com.garterix.driver.MainActivity
import com.garterix.driver.R
import com.garterix.driver.certify.DriverCertifyActivity
import com.garterix.driver.main.SplashActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import com.garterix.driver.testing.latestToast
import com.garterix.driver.testing.server
import com.garterix.driver.testing.waitFor
import com.garterix.driver.utils.LogoutUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.Accounts

/** Sign-in: the index and login screens, the routing by review status, the start check, 401 and logout. */
@RunWith(AppTestRunner::class)
class SignInTest {

    /**
     * These getters read afresh on each access, so they always reflect the latest application and
     * server state.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesUtils.getInstance()
    private val accounts get() = server().area(Accounts::class.java)

    private fun index() = Ui.launch(DriverIndexActivity::class.java, Intent(app, DriverIndexActivity::class.java))
    private fun next(screen: DriverIndexActivity) = Ui.click(screen.findViewById(R.id.tvAuthentication))
    private fun loginScreen() = Ui.launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java))

    @Test
    fun smsLoginAsksForTheTermsThenSavesTheSignInAndOpensTheCertification() {
        val mobile = "13800000021"
        val screen = loginScreen()
        screen.etPhone.setText(mobile)
        Ui.click(screen.tvGet)
        waitFor { latestToast() == "验证码已发送" }
        assertNotNull(accounts.lastCode(mobile))
        // After the code is sent, the button is disabled and counts down from 60 seconds.
        assertFalse(screen.tvGet.isEnabled)
        waitFor { screen.tvGet.text.toString() == "60秒后重新获取" }
        // Disposing the countdown stops its ticks from running into the later steps.
        RetrofitGet.disposable.dispose()

        // terms not ticked: the dialog, and the code is not used
        screen.etCode.setText(accounts.lastCode(mobile))
        // With the terms unticked, the login tap opens "loginBottomDialog" and does not sign in.
        // That is why the code is still on the server and no driver exists yet.
        Ui.click(screen.login)
        val terms = Ui.dialog(screen, "loginBottomDialog")
        assertEquals("用户协议与隐私政策", terms.findViewById<TextView>(R.id.dialogTitle).text.toString())
        assertNotNull(accounts.lastCode(mobile))
        assertNull(accounts.driverByMobile(mobile))

        // Agreeing continues the login with the code already entered. This creates the driver and
        // opens certification with isFromLogin.
        Ui.click(terms.findViewById(R.id.sure))
        val certify = Ui.nextStarted()
        assertEquals(DriverCertifyActivity::class.java.name, certify.component!!.className)
        assertTrue(certify.getBooleanExtra("isFromLogin", false))
        val driver = accounts.driverByMobile(mobile)
        assertTrue(prefs.get("jwt", "").isNotEmpty())
        assertEquals(mobile, prefs.get("phone_number", ""))
        assertEquals(mobile, SPUtils.getInstance().getString("phone_number"))
        // A new driver is stored with roleCode 0; the default -1 tells a missing value apart.
        assertEquals(0, prefs.get("roleCode", -1))
        assertEquals(driver.drvUserInfoId, SPUtils.getInstance().getString("drvUserInfoId"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anInvalidPhoneIsRefusedBeforeAnyCallAndAWrongCodeGetsTheServersMessage() {
        val screen = loginScreen()
        // The terms are ticked here, so the refusals below come from the phone check and not from
        // the dialog.
        Ui.click(screen.ivAgree)
        // Seven digits are refused locally: a toast appears and the button stays enabled.
        screen.etPhone.setText("1380000")
        Ui.click(screen.tvGet)
        assertEquals("请输入正确的手机号", latestToast())
        assertTrue(screen.tvGet.isEnabled)

        ShadowToast.reset()
        screen.etPhone.setText("")
        screen.etCode.setText("123456")
        Ui.click(screen.login)
        assertEquals("请输入正确的手机号", latestToast())
        // No loading indicator shows that no request was sent for the empty phone.
        assertFalse(Ui.loading())

        screen.etPhone.setText("13800000022")
        Ui.click(screen.login)
        // The server's message for a wrong code is shown, and no driver or token is saved.
        waitFor { latestToast() == "验证码错误" }
        assertNull(accounts.driverByMobile("13800000022"))
        assertEquals("", prefs.get("jwt", ""))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun nextLeadsSignedOutDriversToLoginAndRoutesSignedInOnesByReview() {
        val screen = index()
        // With no token saved, Next leads to login.
        next(screen)
        assertEquals(LoginActivity::class.java.name, Ui.nextStarted().component!!.className)

        // A certified driver is routed to MainActivity, and the index stores that driver's
        // drvUserInfoId.
        val driver = SignIn.driver(certified = true)
        next(screen)
        assertEquals(MainActivity::class.java.name, Ui.nextStarted().component!!.className)
        assertEquals(driver.drvUserInfoId, SPUtils.getInstance().getString("drvUserInfoId"))

        // reviewStatus 3 with a reason routes to certification, which gets the reason as
        // "reviewFailed", and the index stays open.
        driver.reviewStatus = 3
        driver.reviewFailed = "请上传驾驶证照片"
        next(screen)
        val certify = Ui.nextStarted()
        assertEquals(DriverCertifyActivity::class.java.name, certify.component!!.className)
        assertEquals("请上传驾驶证照片", certify.getStringExtra("reviewFailed"))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aRepeatLoginFoundOnStartLeadsToLoginOtherwiseTheStartGoesOn() {
        // is_first false skips the consent dialog on the splash.
        prefs.put("is_first", false)
        SignIn.driver()
        // The same driver signs in twice, so the second token replaces the first. Putting the
        // first back makes the splash find a repeat login.
        val replaced = prefs.get("jwt", "")
        SignIn.driver(certified = true)
        val current = prefs.get("jwt", "")
        prefs.put("jwt", replaced)
        Ui.launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java))
        val login = Ui.nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Login is opened with isDriverCertifyBack, and the stale token is cleared.
        assertTrue(login.getBooleanExtra("isDriverCertifyBack", false))
        assertEquals("", prefs.get("jwt", "x"))

        // The current token passes the start check, so the splash opens MainActivity and keeps the
        // token.
        prefs.put("jwt", current)
        Ui.launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java))
        assertEquals(MainActivity::class.java.name, Ui.nextStarted().component!!.className)
        assertEquals(current, prefs.get("jwt", ""))
    }

    @Test
    fun aRejectedTokenSignsOutAndTheIndexShowsTheServersMessageOnce() {
        SignIn.driver()
        prefs.put("is_first", false)
        prefs.put("phone_number", "13800000001")
        // After expireTokens, the server rejects the index's request. The app clears jwt and
        // restarts the index.
        accounts.expireTokens()
        next(index())
        val again = Ui.nextStarted()
        assertEquals(DriverIndexActivity::class.java.name, again.component!!.className)
        assertEquals("", prefs.get("jwt", "x"))

        ShadowToast.reset()
        // Relaunched with the intent it was restarted with, the index shows the server's message
        // once. phone_number is removed, while is_first stays false.
        Ui.launch(DriverIndexActivity::class.java, again)
        assertEquals("登录已过期，请重新登录", latestToast())
        assertEquals("x", prefs.get("phone_number", "x"))
        assertFalse(prefs.get("is_first", true))

        // signed in again, the index keeps the sign-in; the coroutine requests sign out the same way
        SignIn.driver()
        index()
        assertTrue(prefs.get("jwt", "").isNotEmpty())
        accounts.expireTokens()
        // A request through launchUI and request takes the same sign-out path. The message is also
        // kept as a sticky LogoutEvent.
        launchUI({ request { emit(ApiManager.api.stateChange(mapOf("deviceState" to 1))) } }, {}, { _, _ -> })
        assertEquals(DriverIndexActivity::class.java.name, Ui.nextStarted().component!!.className)
        assertEquals("", prefs.get("jwt", "x"))
        assertEquals("登录已过期，请重新登录", EventBus.getDefault().getStickyEvent(LogoutEvent::class.java).errMsg)
    }

    @Test
    fun logoutReportsTheDeviceOffline() {
        val driver = SignIn.driver()
        driver.deviceState = 1
        // The token is cleared at once, but the offline state reaches the server later, hence
        // waitFor.
        LogoutUtils.clearLogoutState(app)
        assertEquals("", prefs.get("jwt", "x"))
        waitFor { driver.deviceState == 0 }
    }
}
