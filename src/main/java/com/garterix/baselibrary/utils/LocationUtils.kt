/*
 * Wraps the Tencent navigation SDK's location API in one process-wide instance. init sets the SDK
 * up once. startLocation registers a single observer with a 5000 ms interval, and stopLocation or
 * clear removes it. Each accepted fix is cached in tencentLocation and posted on the default
 * EventBus. When a login authorization exists, the fix is also uploaded through ApiManager from a
 * coroutine. locationApi stays null until init runs, directly or through startLocation with a
 * context, and the start and stop calls do nothing on the API while it is null.
 */
package com.garterix.baselibrary.utils

import android.content.Context

import com.tencent.map.fusionlocation.model.TencentGeoLocation
import com.tencent.map.geolocation.TencentLocation
import com.tencent.navix.api.NavigatorConfig
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.location.GeoLocationObserver
import com.tencent.navix.api.location.LocationApi
import com.garterix.baselibrary.ext.requestFlow
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.net.ApiManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * 定位工具类
 * <p>
 * 功能说明：提供腾讯导航SDK定位功能的统一管理
 * <p>
 * 使用说明：
 * 1. 在Application中调用init()方法进行初始化
 * 2. 通过 EventBus 将定位结果从 LocationUtils 传递出去，实现数据共享。
 */
class LocationUtils private constructor() {
    companion object {
        // 单例实例，使用 @Volatile 确保多线程环境下的可见性
        @Volatile
        private var instance: LocationUtils? = null

        /**
         * 获取单例实例
         * @return LocationUtils 实例
         */
        fun getInstance(): LocationUtils {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside the lock stops two racing threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: LocationUtils().also { instance = it }
            }
        }
    }

    // 定位API实例
    var locationApi: LocationApi? = null

    // 应用上下文
    private var applicationContext: Context? = null

    // 腾讯定位实例
    var tencentLocation: TencentLocation? = null

    internal val TAG = "LocationUtils"

    // 是否已初始化标志，确保只初始化一次
    private val isInitialized = AtomicBoolean(false)

    /**
     * 地理位置变化监听器
     * 用于接收和处理腾讯SDK返回的定位信息
     */
    private val locationObserver = object : GeoLocationObserver {
        override fun onGeoLocationChanged(tencentGeoLocation: TencentGeoLocation?) {
            // Only status 0 counts as a fix; a null result or any other status goes to the else
            // branch. Within a status-0 result the location is asserted non-null with !!, so an
            // absent location throws here.
            if (tencentGeoLocation != null && tencentGeoLocation.status == 0) {
                // 构建位置信息
                val tencentLocation = tencentGeoLocation.location
                // 将位置信息转换为字符串，包括经纬度和地址
                locationToString(tencentLocation!!)
                // The cache is set before the post, so lastLocation already holds this fix when
                // the event is sent.
                this@LocationUtils.tencentLocation = tencentGeoLocation.location
                // 通过EventBus发送经纬度数据
                EventBus.getDefault().post(this@LocationUtils.tencentLocation)
                // 服务器上报
                MainScope().launch {
                    // The authorization is checked when the coroutine runs, and the upload is
                    // skipped if it is null or empty.
                    if (LoginUtils.getAuthorization().isNullOrEmpty()) return@launch
                    requestFlow({ code: Int, msg: String ->
                        LogUtil.e(TAG, "位置上传失败: $code, $msg")
                    }, {
                        // The values come from the captured tencentGeoLocation, not from the
                        // cached field, so a newer fix arriving before this request runs does not
                        // change what it sends.
                        val map = HashMap<String, Any>()
                        map["latitude"] = tencentGeoLocation.location.latitude
                        map["longitude"] = tencentGeoLocation.location.longitude
                        map["speed"] = tencentGeoLocation.location.speed
                        map["bearing"] = tencentGeoLocation.location.bearing
                        map["accuracy"] = tencentGeoLocation.location.accuracy
                        ApiManager.api.locationUp(map)
                    })
                }
            } else {
                val errorMessage = "定位失败: ${tencentGeoLocation?.reason}"
            }
        }
    }

    /**
     * 初始化定位功能
     * 应在Application中调用此方法
     */
    fun init(context: Context) {
        // 使用 compareAndSet 确保线程安全的单次初始化
        if (isInitialized.compareAndSet(false, true)) {
            // Only the application context is kept and handed to the SDK, never the caller's own
            // context object.
            applicationContext = context.applicationContext
            // 初始化腾讯导航SDK
            NavigatorZygote.with(context.applicationContext)
                .init(
                    NavigatorConfig.builder().setUserAgreedPrivacy(true).build()
                )
            // The location API is taken from the same SDK entry only after init has been called on
            // it.
            locationApi = NavigatorZygote.with(context.applicationContext).locationApi()
            LogUtil.d(TAG, "LocationUtils 初始化完成")
        }
    }

    /**
     * 获取位置信息
     * 需要先调用init()进行初始化
     */
    @Deprecated(
        message = "已弃用，请使用init()方法在Application中初始化",
        replaceWith = ReplaceWith("init(context)")
    )
    fun getLocationInfo(context: Context) {
        // 如果未初始化，自动进行初始化
        if (!isInitialized.get()) {
            // This only initializes; it does not register the observer, so startLocation is still
            // needed to receive fixes.
            init(context)
        }
    }

    fun stopLocation() {
        // 移除定位监听器
        removeLocationObserver()
    }

    /**
     * 开始定位
     * 在某些场景下可能需要单独调用
     * @param context 可选的上下文参数，如果需要初始化
     */
    fun startLocation(context: Context? = null) {
        // 如果未初始化且提供了context，进行初始化
        if (!isInitialized.get() && context != null) {
            // After initializing here, execution falls through to register the observer. Without a
            // context and without prior init, the method returns before registering.
            init(context)
        } else if (!isInitialized.get()) {
            // 如果未初始化且没有提供context，记录错误并返回
            LogUtil.e(TAG, "LocationUtils 未初始化，请先调用init()方法")
            return
        }

        // 添加定位监听器，间隔5000毫秒
        locationApi?.addLocationObserver(locationObserver, 5000)
        LogUtil.d(TAG, "开始定位")
    }

    /**
     * 移除位置监听器
     * 在Activity销毁或位置信息不再需要时调用，避免内存泄漏
     */
    private fun removeLocationObserver() {
        // Does nothing on the API when locationApi is null, that is, before init or after clear.
        locationApi?.removeLocationObserver(locationObserver)
        LogUtil.d(TAG, "移除定位观察者")
    }

    /**
     * 检查是否已初始化
     * @return 是否已初始化
     */
    fun isInitialized(): Boolean {
        return isInitialized.get()
    }

    /**
     * 获取上次定位结果
     * @return 腾讯定位信息，可能为null
     */
    val lastLocation: TencentLocation?
        get() = tencentLocation

    /**
     * 清理资源
     * 在应用退出时调用
     */
    fun clear() {
        // 移除所有监听器
        stopLocation()
        // 清空引用
        locationApi = null
        // stopLocation ran above while locationApi was still set; nulling the API first would
        // leave the observer registered with the SDK.
        tencentLocation = null
        // With the flag reset and instance dropped, the next getInstance builds a fresh object
        // that needs init again.
        applicationContext = null
        // 重置初始化状态
        isInitialized.set(false)
        // 清除单例实例
        instance = null
    }

    /**
     * 将位置信息转换为可读字符串
     * @param location 定位信息对象
     * @return 格式化的位置信息字符串
     */
    private fun locationToString(location: TencentLocation): String {
        // For latitude 30.5, longitude 114.3 this yields "纬度: 30.5, 经度: 114.3, 地址: " followed by
        // the address.
        val locationInfo = StringBuilder()
        locationInfo.append("纬度: ").append(location.latitude).append(", ") // 纬度
            .append("经度: ").append(location.longitude).append(", ") // 经度
            .append("地址: ").append(location.address) // 地址信息
        return locationInfo.toString()
    }

}
