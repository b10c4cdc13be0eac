/*
 * Callbacks for connectivity being gained or lost, and for changes of transport type.
 */
package com.garterix.baselibrary.network

interface NetworkStateChangeListener {
    fun networkConnectChange(isConnected: Boolean)
    fun networkTypeChange(type: NetworkTypeEnum)
}
