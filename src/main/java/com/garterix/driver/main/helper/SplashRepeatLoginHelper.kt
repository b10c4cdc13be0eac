/*
 * Asks the server whether the stored login has been used elsewhere and reports the outcome through
 * one Callback method on the main thread. The request is capped at 2000 ms, and only a response
 * whose data has isRepeatLogin true leads to onNeedRelogin; a timeout, an exception or any other
 * answer leads to onContinueHome.
 */
package com.garterix.driver.main.helper

import android.os.SystemClock
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.driver.api.UserInfoApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object SplashRepeatLoginHelper {
    private const val TRACE_TAG = "SplashStartup"
    private const val CHECK_REPEAT_LOGIN_TIMEOUT_MS = 2000L

    interface Callback {
        fun onNeedRelogin()
        fun onContinueHome()
    }

    /**
     * The scope belongs to this object rather than to any activity, and SupervisorJob keeps one
     * failed launch from cancelling later checks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun checkRepeatLogin(callback: Callback) {
        scope.launch {
            val startedAt = SystemClock.elapsedRealtime()
            // Created per call; compareAndSet lets only the first of the two helpers below fire a
            // callback for that check.
            val callbackHandled = AtomicBoolean(false)

            fun continueHomeOnce() {
                if (callbackHandled.compareAndSet(false, true)) {
                    val costMs = SystemClock.elapsedRealtime() - startedAt
                    LogUtil.i(TRACE_TAG, "repeat_login_check_continue cost=${costMs}ms")
                    callback.onContinueHome()
                }
            }

            fun needReloginOnce() {
                if (callbackHandled.compareAndSet(false, true)) {
                    val costMs = SystemClock.elapsedRealtime() - startedAt
                    LogUtil.i(TRACE_TAG, "repeat_login_check_relogin cost=${costMs}ms")
                    callback.onNeedRelogin()
                }
            }

            try {
                // withTimeoutOrNull cancels the request after 2000 ms and yields null, which, like
                // a null response, goes to onContinueHome.
                val response = withTimeoutOrNull(CHECK_REPEAT_LOGIN_TIMEOUT_MS) {
                    val api = RetrofitEngine.getInstance("").findApiService(UserInfoApi::class.java)
                    api.checkRepeatLogin()
                }
                if (response == null) {
                    LogUtil.i(TRACE_TAG, "repeat_login_check_timeout")
                    continueHomeOnce()
                    return@launch
                }

                // Null data or a null or false flag counts as no repeat login.
                if (response.data?.isRepeatLogin == true) {
                    needReloginOnce()
                } else {
                    continueHomeOnce()
                }
            } catch (e: Exception) {
                // Any exception also ends in onContinueHome, so a failed check never blocks
                // startup.
                continueHomeOnce()
            }
        }
    }
}
