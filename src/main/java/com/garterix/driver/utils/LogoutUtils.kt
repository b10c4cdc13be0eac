/*
 * Tears down a driver session: clearLogoutState stops voice and the WebSocket service, fires an
 * offline report and removes the push alias. It then wipes shared preferences and keeps the
 * is_first flag unless clearIsFirst is true. The report runs on a process-wide coroutine scope, so
 * the caller returns at once.
 */
package com.garterix.driver.utils

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.assistant.PinkieSetting
import com.garterix.baselibrary.assistant.WebSocketService
import com.garterix.baselibrary.ext.requestFlow
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.net.ApiManager
import com.garterix.baselibrary.utils.DailyStorage
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.voice.voiceEnd
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushAliasCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 司机端登出/下线工具类，负责清理本地状态并上报设备下线。
 */
object LogoutUtils {
    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later logouts can still
     * launch; each launch starts on the Main dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun clearLogoutState(context: Context, clearIsFirst: Boolean = false) {
        val appContext = context.applicationContext
        val sharedPreferencesUtils = SharedPreferencesUtils.getInstance()
        // Read before clearSp wipes it, and defaults to true when it was never stored.
        val isFirst: Boolean = sharedPreferencesUtils["is_first", true]
        voiceEnd(appContext)
        WebSocketService.stop(appContext)
        // Only launched here and finished later, so logout does not wait for the network; the token
        // is read now and sent with the report, as the state is cleared below.
        reportDeviceOfflineIfNeeded()
        // The alias id comes from SPUtils; the deleteAlias result is only logged, so a failure
        // there does not stop the rest of logout.
        val drvUserInfoId = SPUtils.getInstance().getString("drvUserInfoId")
        PushAgent.getInstance(BaseApplication.application)
            .deleteAlias(drvUserInfoId, "drvUserInfoId",
                object : UPushAliasCallback {
                    override fun onMessage(success: Boolean, message: String) {
                        LogUtil.i("PushAgent-deleteAlias", "$success-$message")
                    }
                })
        PinkieSetting.matchRulesListArr.clear()
        sharedPreferencesUtils.clearSp()
        if (!clearIsFirst) {  //如果不需要清除app记录是否为首次登录的状态,则额外在清除数据后保存改标志
            sharedPreferencesUtils.put("is_first", isFirst)
        }
        sharedPreferencesUtils.put("jwt", "")
        DailyStorage(appContext).clearKey("today_get_card_dialog_shown")
    }

    private fun reportDeviceOfflineIfNeeded() {
        var authorization = LoginUtils.getAuthorization()
        // Returns without launching anything when the token is null or empty.
        if (authorization.isNullOrEmpty()) return
        scope.launch {
            requestFlow({ _, _ -> }, {
                val hashMap: HashMap<String, Any> = HashMap()
                // The body carries only deviceState 0, and the token goes in the header with a
                // Bearer prefix.
                hashMap["deviceState"] = 0
                ApiManager.api.stateChange("Bearer $authorization", hashMap)
            })
        }
    }
}
