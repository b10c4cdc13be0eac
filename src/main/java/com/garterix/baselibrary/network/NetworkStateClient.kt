/*
 * Singleton that registers one ConnectivityManager network callback for the app and reports the
 * current connectivity and transport type through it. The callback holds at most one
 * NetworkStateChangeListener, which setListener replaces and removeListener clears.
 */
package com.garterix.baselibrary.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import com.garterix.baselibrary.BaseApplication
import java.util.concurrent.atomic.AtomicBoolean

object NetworkStateClient {
    private val mNetworkCallback = NetworkCallbackImpl()
    private val registered = AtomicBoolean(false)

    fun register() {
        // compareAndSet makes registration happen once: only the first caller, even across
        // threads, registers the callback, and every later call returns at once.
        if (!registered.compareAndSet(false, true)) {
            return
        }
        val builder = NetworkRequest.Builder()
        val request = builder.build()
        val cm: ConnectivityManager? =
            BaseApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm?.registerNetworkCallback(request, mNetworkCallback)
    }

    fun setListener(listener: NetworkStateChangeListener) {
        mNetworkCallback.setChangeCall(listener)
    }

    fun removeListener() {
        mNetworkCallback.setChangeCall(null)
    }

    val networkType: NetworkTypeEnum
        get() = mNetworkCallback.currentNetworkType

    fun isConnected(): Boolean = mNetworkCallback.isConnected()
}
