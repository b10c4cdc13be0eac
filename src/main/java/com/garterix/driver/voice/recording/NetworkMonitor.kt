/*
 * Tracks whether the device has a validated internet connection and passes each change to
 * listeners, each stored under an owner key. One shared system network callback serves all
 * listeners: it is registered by the first startMonitoring call and unregistered when
 * stopMonitoring removes the last listener. Both the callback and startMonitoring report through
 * dispatch, which uses lastState to drop repeated values. Callers should stop monitoring with the
 * same owner they started with.
 */
package com.garterix.driver.voice.recording

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.garterix.baselibrary.log.LogUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 网络监控器
 * 监听网络状态变化，支持多监听者；使用 ConnectivityManager.NetworkCallback。
 */
class NetworkMonitor private constructor(private val context: Context) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Keyed by owner, so starting again with the same owner replaces that owner's callback instead
     * of adding a second one.
     */
    private val listeners: MutableMap<Any, ((Boolean) -> Unit)> = ConcurrentHashMap()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Null means nothing has been dispatched since the callback was registered, so the first check
     * after registration always reaches every listener.
     */
    @Volatile private var lastState: Boolean? = null

    companion object {
        @Volatile private var instance: NetworkMonitor? = null

        fun getInstance(context: Context): NetworkMonitor =
            instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton holds no reference to the
                // caller's own context.
                instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
            }
    }

    /**
     * 检查当前网络是否可用
     */
    fun isNetworkAvailable(): Boolean {
        return try {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // Both capabilities are required; a network that offers internet but has not passed
            // validation counts as unavailable.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: Exception) {
            LogUtil.e("检查网络状态异常: ${e.message}")
            false
        }
    }

    /**
     * 开始监听网络状态变化
     * @param owner 监听者所有者，用于 stopMonitoring(owner) 单独移除
     * @param onStateChanged 网络状态变化回调
     */
    fun startMonitoring(owner: Any, onStateChanged: (Boolean) -> Unit) {
        listeners[owner] = onStateChanged
        ensureCallbackRegistered()
        // Example: if lastState is true and the check also gives true, only the new listener is
        // called; if lastState is null, dispatch records the value and calls every listener.
        val connected = isNetworkAvailable()
        // An unchanged state is not dispatched again, so only the new listener hears it.
        if (lastState == connected) onStateChanged(connected) else dispatch(connected)
    }

    /**
     * 停止监听（含默认监听者）
     */
    @JvmOverloads
    fun stopMonitoring(owner: Any = this) {
        listeners.remove(owner)
        if (listeners.isEmpty()) {
            unregisterCallbackIfNeeded()
        }
    }

    /**
     * 单个回调，等价于用默认 owner 监听。
     */
    fun startMonitoring(onStateChanged: (Boolean) -> Unit) =
        startMonitoring(this as Any, onStateChanged)

    private fun ensureCallbackRegistered() {
        // At most one system callback exists, however many listeners are registered.
        if (networkCallback != null) return
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: android.net.Network) {
                // This reports true before validation is known; a later capability change without
                // VALIDATED can then dispatch false.
                dispatch(true)
            }

            override fun onLost(network: android.net.Network) {
                dispatch(false)
            }

            override fun onCapabilitiesChanged(
                network: android.net.Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                val isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                dispatch(hasInternet && isValidated)
            }
        }
        // The request filters only on INTERNET; validation is checked on each capability change.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        try {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
            LogUtil.d("网络监听已启动（多监听者）")
        } catch (e: Exception) {
            LogUtil.e("启动网络监听异常: ${e.message}")
        }
    }

    private fun unregisterCallbackIfNeeded() {
        networkCallback?.let { cb ->
            try {
                connectivityManager.unregisterNetworkCallback(cb)
                LogUtil.d("网络监听已停止（无监听者）")
            } catch (e: Exception) {
                LogUtil.e("停止网络监听异常: ${e.message}")
            }
        }
        // Clearing lastState makes the next registration dispatch its first state again.
        networkCallback = null
        lastState = null
    }

    private fun dispatch(isConnected: Boolean) {
        // Repeats of the current state are dropped; startMonitoring tells a new listener the
        // current state itself.
        if (lastState == isConnected) return
        lastState = isConnected
        LogUtil.d("网络状态变化: $isConnected, listeners=${listeners.size}")
        // Each listener is guarded separately, so one that throws does not stop the others from
        // being called.
        listeners.values.forEach { cb ->
            try {
                cb.invoke(isConnected)
            } catch (e: Exception) {
                LogUtil.e("网络状态回调异常: ${e.message}")
            }
        }
    }
}
