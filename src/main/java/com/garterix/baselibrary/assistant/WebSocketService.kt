package com.garterix.baselibrary.assistant

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.garterix.baselibrary.R
import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.assistant.model.PaxOrderDTONew
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.net.Api
import com.garterix.baselibrary.net.ApiManager
import com.garterix.baselibrary.utils.LocationUtils
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.PusherPackageHelper
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the order-grab socket open while the assistant tab is on. Every passenger order the
 * server pushes is matched against the driver's valid rules; a matching order is grabbed for the
 * first rule it matches, and every order is added to the dynamic records (newest first).
 */
class WebSocketService : Service() {

    companion object {
        private const val TAG = "WebSocketService"
        private const val APP_KEY = "grapper"
        private const val CHANNEL = "pax-order"
        private const val EVENT = "message"

        /**
         * A socket given in the setting "driver.socket" (ws:// or wss:// with a port) takes the
         * place of the order-grab host.
         */
        private const val SOCKET_PROPERTY = "driver.socket"

        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, WebSocketService::class.java))
        }

        @JvmStatic
        fun stop(context: Context) {
            context.stopService(Intent(context, WebSocketService::class.java))
        }
    }

    private var pusher: Pusher? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val matchingService = MatchingService()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The matching measures from the driver's last location, so it must be kept up to date.
        LocationUtils.getInstance().startLocation(applicationContext)
        connect()
    }

    override fun onDestroy() {
        pusher?.disconnect()
        pusher = null
        scope.cancel()
        super.onDestroy()
    }

    private fun connect() {
        val options = PusherOptions()
        val socket = System.getProperty(SOCKET_PROPERTY)
        if (socket != null) {
            val uri = URI(socket)
            options.setHost(uri.host)
            if (uri.scheme == "wss") options.setWssPort(uri.port).setUseTLS(true)
            else options.setWsPort(uri.port).setUseTLS(false)
        } else {
            options.setHost(URI(Api.GRAPPER_URL).host).setUseTLS(true)
        }
        val pusher = PusherPackageHelper.createPusher(APP_KEY, options)
        this.pusher = pusher
        pusher.connect(object : ConnectionEventListener {
            override fun onConnectionStateChange(change: ConnectionStateChange) {
                // The rules are loaded on each (re)connect, so matching never starts from a stale
                // list.
                if (change.currentState == ConnectionState.CONNECTED) {
                    scope.launch { refreshRules() }
                }
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                Log.e(TAG, "接单连接错误: $code $message", e)
            }
        }, ConnectionState.ALL)
        pusher.subscribe(CHANNEL).bind(EVENT) { event ->
            val order = try {
                Gson().fromJson(event.data, PaxOrderDTONew::class.java)
            } catch (e: Exception) {
                Log.e(TAG, "订单解析失败: ${event.data}", e)
                null
            }
            if (order != null) {
                scope.launch { handleOrder(order) }
            }
        }
    }

    private suspend fun refreshRules() {
        try {
            val response = ApiManager.grapperApi.query()
            if (response.isSuccess()) {
                PinkieSetting.syncAfterRefresh(response.data?.data?.filterNotNull() ?: emptyList())
            }
        } catch (e: Exception) {
            Log.e(TAG, "规则查询失败", e)
        }
    }

    private suspend fun handleOrder(order: PaxOrderDTONew) {
        val validRules = PinkieSetting.getValidRuleList()
        // With no open rule the assistant is idle and the order is not recorded.
        if (validRules.isEmpty()) return
        val rule = validRules.firstOrNull { matches(order, it) }
        order.isMatching = rule != null
        var grabbed = false
        if (rule != null && PinkieSetting.tryReserveOrder(rule.id, rule.amount, rule.total)) {
            grabbed = grab(order, rule)
        }
        mainHandler.post {
            PinkieSetting.matchRulesListArr.add(0, order)
            EventBus.getDefault().post(AssistantEvent("rule_order_add"))
            if (grabbed) {
                EventBus.getDefault().post(AssistantEvent("rule_refresh"))
                try {
                    SoundUtils(applicationContext).playSound(R.raw.audio)
                } catch (e: Exception) {
                    Log.e(TAG, "提示音播放失败", e)
                }
            }
        }
    }

    /**
     * A rule whose config cannot be read, or that lacks what the matching needs, matches nothing.
     */
    private fun matches(order: PaxOrderDTONew, rule: MainSetUpListBean.DataBean): Boolean {
        return try {
            val ruleBean = Gson().fromJson(rule.config, RuleBean::class.java)
            matchingService.match(PinkieSetting.orderList, order, ruleBean)
        } catch (e: Exception) {
            Log.d(TAG, "规则${rule.id}无法匹配: $e")
            false
        }
    }

    /**
     * Takes the order on the server. On success the rule's count is confirmed and its new amount
     * sent; otherwise the reservation is released. The answer is kept on the order for the records.
     */
    private suspend fun grab(order: PaxOrderDTONew, rule: MainSetUpListBean.DataBean): Boolean {
        val response = try {
            ApiManager.api.obtained(mapOf("paxUserOrderId" to order.paxOrderId.orEmpty()))
        } catch (e: Exception) {
            Log.e(TAG, "抢单失败: ${order.paxOrderId}", e)
            null
        }
        order.msgRespCode = response?.msgRespCode ?: "failed"
        order.orderMassage = response?.msg ?: "抢单失败，请检查网络"
        if (response == null || !response.isSuccess()) {
            PinkieSetting.releaseReservedOrder(rule.id)
            return false
        }
        PinkieSetting.confirmReservedOrder(rule.id, rule.amount)
        try {
            val amount = PinkieSetting.getEffectiveAmount(rule.id, rule.total)
            ApiManager.grapperApi.updateAmount(mapOf("id" to rule.id, "amount" to amount))
        } catch (e: Exception) {
            // The confirmed count stays until a refresh shows the server's amount.
            Log.e(TAG, "接单数量更新失败: ${rule.id}", e)
        }
        refreshRules()
        return true
    }
}
