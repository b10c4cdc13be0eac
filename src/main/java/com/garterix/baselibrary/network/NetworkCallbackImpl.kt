/*
 * Callback to register with ConnectivityManager. onAvailable and onLost set the connected flag and
 * report every event to the listener. onCapabilitiesChanged turns transports into a
 * NetworkTypeEnum and reports the type only when it differs from the last one. The one listener
 * can be replaced or cleared with null at any time.
 */
package com.garterix.baselibrary.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Follows the system's network callbacks: keeps whether a network is up and of which transport,
 * and tells the one listener when either changes.
 */
class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
    private var changeCall: NetworkStateChangeListener? = null
    private var connected = false

    /**
     * Starts as OTHER, so a first capability report that also maps to OTHER sends no notice.
     * onLost does not reset it.
     */
    var currentNetworkType: NetworkTypeEnum = NetworkTypeEnum.OTHER
        private set

    fun setChangeCall(listener: NetworkStateChangeListener?) {
        changeCall = listener
    }

    fun isConnected(): Boolean = connected

    /**
     * Called for each network that comes up; the flag reflects the latest event, whichever network
     * sent it.
     */
    override fun onAvailable(network: Network) {
        connected = true
        changeCall?.networkConnectChange(true)
    }

    override fun onLost(network: Network) {
        connected = false
        changeCall?.networkConnectChange(false)
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        // The first transport that matches wins. A VPN running over Wi-Fi has both transports, so
        // it reports TRANSPORT_WIFI.
        val type = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkTypeEnum.TRANSPORT_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkTypeEnum.TRANSPORT_CELLULAR
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkTypeEnum.TRANSPORT_BLUETOOTH
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkTypeEnum.TRANSPORT_ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkTypeEnum.TRANSPORT_VPN
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> NetworkTypeEnum.TRANSPORT_WIFI_AWARE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> NetworkTypeEnum.TRANSPORT_LOWPAN
            else -> NetworkTypeEnum.OTHER
        }
        // Repeated capability updates for the same transport, such as signal changes, are ignored
        // here.
        if (type != currentNetworkType) {
            currentNetworkType = type
            changeCall?.networkTypeChange(type)
        }
    }
}
