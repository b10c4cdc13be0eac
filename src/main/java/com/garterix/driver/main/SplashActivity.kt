/*
 * Chooses where the app goes at launch and logs each step with the milliseconds elapsed since this
 * activity was created. initData first drops out when the task is only being brought to the front,
 * then getNext runs at most once: on a first launch it shows AgreeDialog, for a logged-in user it
 * asks SplashRepeatLoginHelper whether the session was taken over, and otherwise it opens the
 * driver index. The login and driver index branches finish the splash, while the dialog and driver
 * info branches leave it open.
 */
package com.garterix.driver.main

import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.R
import com.garterix.driver.dialog.AgreeDialog
import com.garterix.driver.login.RetrofitGet
import com.garterix.driver.main.helper.SplashRepeatLoginHelper
import com.garterix.driver.utils.LogoutUtils

class SplashActivity : BaseActivity<ViewDataBinding>() {
    private val startupTraceTag = "SplashStartup"
    /**
     * Captured when the instance is built, so logStage reports time from construction; for example
     * built at elapsed 10000 ms and logging at 10350 ms gives "initData cost=350ms".
     */
    private val startupAt = SystemClock.elapsedRealtime()
    private var mHandler: Handler? = null
    /**
     * Set on the first getNext call; any later call only logs and returns, so the dialog or login
     * check cannot start twice.
     */
    private var hasStartedFlow = false

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun isHeader(): Boolean {
        return false
    }

    override fun initListener() {}

    override fun initData() {
        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once, without setting the
        // status bar or starting the flow.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            logStage("brought_to_front_finish")
            finish()
            return
        }
        StatusBarCompat.setTransStatusBar(this)
        logStage("initData")
        getNext()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    private fun getNext() {
        if (hasStartedFlow) {
            logStage("getNext_ignored_duplicate")
            return
        }
        hasStartedFlow = true
        // A missing key defaults to true, so a fresh install is treated as a first launch and sees
        // the dialog.
        val isFirst = SharedPreferencesUtils.getInstance().get("is_first", true)
        if (isFirst) {
            logStage("show_agree_dialog")
            AgreeDialog().show(supportFragmentManager)
        } else {
            if (LoginUtils.isLogin()) {
                logStage("start_repeat_login_check")
                checkRepeatLoginBeforeContinue()
            } else {
                logStage("not_logged_in_go_driver_index")
                goHomeDirectly()
            }
        }
    }

    private fun checkRepeatLoginBeforeContinue() {
        // The catch only sees exceptions thrown while starting the check; failures inside the
        // helper's coroutine are handled there and arrive as onContinueHome.
        try {
            SplashRepeatLoginHelper.checkRepeatLogin(object : SplashRepeatLoginHelper.Callback {
                override fun onNeedRelogin() {
                    logStage("repeat_login_need_relogin")
                    // Logout state is cleared before login opens with isDriverCertifyBack set, and
                    // the splash then finishes.
                    LogoutUtils.clearLogoutState(this@SplashActivity)
                    ARouter.getInstance().build("/App/LoginActivity")
                        .withBoolean("isDriverCertifyBack", true)
                        .navigation()
                    finish()
                }

                override fun onContinueHome() {
                    logStage("repeat_login_continue")
                    continueOriginalFlow()
                }
            })
        } catch (e: Exception) {
            logStage("repeat_login_check_exception:${e.javaClass.simpleName}")
            goHomeDirectly()
        }
    }

    private fun continueOriginalFlow() {
        // 进入司机认证分支
        try {
            logStage("start_driver_info_request")
            // Passes true and "certify"; if the call throws synchronously, the user is sent to the
            // driver index instead.
            RetrofitGet.driverInfo(this@SplashActivity, true, "certify")
        } catch (e: Exception) {
            logStage("driver_info_request_exception:${e.javaClass.simpleName}")
            goHomeDirectly()
        }
    }

    private fun goHomeDirectly() {
        logStage("navigate_driver_index")
        ARouter.getInstance().build("/App/DriverIndexActivity").navigation()
        // Finishing after navigation keeps the splash out of the back stack.
        finish()
    }

    private fun logStage(stage: String) {
        val costMs = SystemClock.elapsedRealtime() - startupAt
        LogUtil.i(startupTraceTag, "$stage cost=${costMs}ms")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
