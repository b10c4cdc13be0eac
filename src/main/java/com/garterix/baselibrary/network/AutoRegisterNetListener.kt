/*
 * Lifecycle observer that puts its listener into NetworkStateClient's single listener slot on
 * resume and clears that slot on pause. The slot therefore holds this listener only while the
 * owner is resumed. On destroy the registered flag decides whether the slot still needs clearing,
 * and the listener reference is dropped so it cannot be registered again.
 */
package com.garterix.baselibrary.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * @description 自动注册网络监听（注册时间段：onResume - onPause）
 */
class AutoRegisterNetListener(listener: NetworkStateChangeListener) : LifecycleObserver {
    private var mListener: NetworkStateChangeListener? = listener
    private var mRegistered = false

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun register() {
        // 注册监听
        if (mListener != null) {
            NetworkStateClient.setListener(mListener!!)
            mRegistered = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregister() {
        // 去除监听
        NetworkStateClient.removeListener()
        mRegistered = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clean() {
        if (mRegistered) {
            NetworkStateClient.removeListener()
            mRegistered = false
        }
        mListener = null
    }
}
