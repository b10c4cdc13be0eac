/*
 * Shows the driver index screen: a settings icon and a next-step button that each open the login
 * route when LoginUtils reports no login, and otherwise the settings route or a
 * RetrofitGet.driverInfo call. initData also consumes a sticky LogoutEvent left for this screen,
 * showing its message once, and schedules a notification permission request two seconds later.
 * Pressing back twice within 1.5 seconds ends the process, and a FinishEvent posted on EventBus
 * closes the screen.
 */
package com.garterix.driver.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.FinishEvent
import com.garterix.baselibrary.bean.LogoutEvent
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.baselibrary.utils.NoDoubleClickUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityDriverIndexBinding
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.utils.LogoutUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

@Route(path = "/App/DriverIndexActivity")
class DriverIndexActivity : BaseActivity<ActivityDriverIndexBinding>() {

    private var mExitTime: Long = 0//当前退出时间
    /**
     * Returns true to the base class's EventBus hook; onFinishEvent below can only receive a
     * FinishEvent while the activity is registered with EventBus.
     */
    override fun isEventBus(): Boolean? {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_driver_index
    }


    override fun initListener() {


    }

    override fun initData() {
        setTitle(Utils.getString(com.garterix.baselibrary.R.string.authentication_title))
        setleftImageRes(com.garterix.baselibrary.R.mipmap.setting_iv) {
            if (!LoginUtils.isLogin()) {
                ARouter.getInstance().build("/App/LoginActivity").navigation()
            } else {
                ARouter.getInstance().build("/App/SettingActivity").navigation()
            }
        }

        //下一步
        findViewById<TextView>(R.id.tvAuthentication).setOnClickListener {
            // A true result marks a repeated tap, and the handler returns without navigating or
            // sending any request.
            if (NoDoubleClickUtil.noDoubleClick()) {
                return@setOnClickListener
            }
            if (!LoginUtils.isLogin()) {
                ARouter.getInstance().build("/App/LoginActivity").navigation()
            } else {
                // Passes false and an empty string; nothing in this listener waits for or handles
                // the result of the call.
                RetrofitGet.driverInfo(this@DriverIndexActivity, false, "")
            }
        }


        // The request runs on the main thread two seconds after initData, and the guard skips it
        // if the screen was finished or destroyed in that time, so no permission dialog is started
        // for a closed activity.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing && !isDestroyed) {
                requestNotificationPermission()
            }
        }, 2000)

        val logoutEvent = EventBus.getDefault().getStickyEvent(LogoutEvent::class.java)
        // All three conditions must hold: an event with quit false or an empty errMsg stays sticky
        // and shows nothing.
        if (logoutEvent != null && logoutEvent.quit && !TextUtils.isEmpty(logoutEvent.errMsg)) {
            // Taken once: a later index screen must not clear a new sign-in.
            EventBus.getDefault().removeStickyEvent(logoutEvent)
            LogoutUtils.clearLogoutState(this)
            LogUtil.e("http401", logoutEvent.errMsg)
            ToastUtils.show(logoutEvent.errMsg)
        }
    }

    //获取通知权限
    private fun requestNotificationPermission() {
        // 如果已授权则直接返回
        if (XXPermissions.isGranted(this, Permission.POST_NOTIFICATIONS)) {
            // When notification permission is already held, no request is made and
            // PermissionInterceptor is never invoked.
            return
        }
        XXPermissions.with(this)
            .permission(Permission.POST_NOTIFICATIONS)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {

                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {


                }
            })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the toast; for example a
            // press at t=0 records that time, a second press at t=1000 ms is within 1500 ms and
            // exits, while one at t=2000 ms only shows the toast again.
            if (System.currentTimeMillis() - mExitTime > 1500) {
                mExitTime = System.currentTimeMillis()
                ToastUtils.show(getString(R.string.exit_app))
                return false
            } else {
                // Ends the whole process with status 0 rather than finishing only this activity.
                exitProcess(0)
            }
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Delivered on the main thread, so finish() runs where activity calls are allowed; an event
     * with isFinish false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishEvent) {
        if (event.isFinish) {
            finish()
        }
    }

}
