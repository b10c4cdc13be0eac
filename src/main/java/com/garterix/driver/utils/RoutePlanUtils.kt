/*
 * Produces a distance in kilometres between two coordinates and hands it to a callback. It uses
 * Tencent driving route planning when Constants.distanceDisplayType is "1" and the spherical
 * formula otherwise. Driving lookups need init to have run; without it, or when the SDK fails or
 * throws, they fall back to the straight-line value. Successful driving results are memoized per
 * coordinate key until clearCache, and concurrent lookups for the same key share one SDK request
 * through pendingCallbacks. formatDistance turns any result into a one-decimal display string.
 */
package com.garterix.driver.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.model.NavDriveRoute
import com.tencent.navix.api.model.NavSearchPoint
import com.tencent.navix.api.model.NavRouteReqParam
import com.tencent.navix.api.navigator.NavigatorDrive
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback
import com.tencent.navix.api.plan.RoutePlanRequester
import com.garterix.baselibrary.constant.Constants
import com.garterix.baselibrary.log.LogUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 腾讯位置服务 - 路线规划工具类
 * 用于计算两点之间的驾驶里程（km）
 */
object RoutePlanUtils {

    /**
     * Set once by init from the application context; while it is null, every driving lookup falls
     * back.
     */
    private var navigatorDrive: NavigatorDrive? = null

    /**
     * Holds only successful driving results, keyed by the four coordinates; fallback values are
     * not stored, so a failed pair is tried again on the next call.
     */
    private val distanceCache = ConcurrentHashMap<String, Double>()

    /**
     * Callbacks waiting on an in-flight request for a key; the entry exists from the first request
     * until a result or a fallback removes it.
     */
    private val pendingCallbacks = ConcurrentHashMap<String, MutableList<(Double) -> Unit>>()

    fun init(context: Context) {
        if (navigatorDrive == null) {
            navigatorDrive =
                NavigatorZygote.with(context.applicationContext).navigator<NavigatorDrive?>(
                    NavigatorDrive::class.java
                )
        }
    }

    fun getRouteDistance(
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double,
        callback: (Double) -> Unit
    ) {
        //1导航距离，否则直线距离
        if (Constants.distanceDisplayType == "1") {
            getNavRouteDistance(startLat, startLng, endLat, endLng, callback)
        } else {
            val distance = calculateDistance(
                startLat, startLng, endLat, endLng
            )
            // Posting makes the straight-line path answer on the main thread, after the caller has
            // returned.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                callback(distance)
            }
        }

    }

    private fun getNavRouteDistance(
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double,
        callback: (Double) -> Unit
    ) {
        // The key uses the default text of each Double, so coordinates must match exactly to share
        // a cache entry.
        val cacheKey = "${startLat}_${startLng}_${endLat}_${endLng}"

        //缓存
        val cachedDistance = distanceCache[cacheKey]
        if (cachedDistance != null) {
            // Cache hits answer synchronously on the caller's thread, unlike the posted paths.
            callback(cachedDistance)
            return
        }

        // 已有待处理的回调，避免重复发起请求
        if (pendingCallbacks.containsKey(cacheKey)) {
            pendingCallbacks[cacheKey]?.add(callback)
            return
        }

        pendingCallbacks[cacheKey] = mutableListOf(callback)

        // 导航器未初始化，降级为直线距离
        val drive = navigatorDrive
        if (drive == null) {
            LogUtil.e("RoutePlanUtils", "navigatorDrive 未初始化，降级为直线距离")
            fallbackStraightLine(cacheKey, startLat, startLng, endLat, endLng)
            return
        }
        try {
            val startPoint = NavSearchPoint(startLat, startLng)
            val endPoint = NavSearchPoint(endLat, endLng)
            drive.searchRoute(
                RoutePlanRequester.newBuilder(NavRouteReqParam.TravelMode.TravelModeDriving)
                    .start(startPoint)
                    .end(endPoint)
                    .build(),
                DriveRoutePlanRequestCallback { plan, exception ->
                    if (exception == null && plan != null && !plan.routeDatas.isEmpty()) {
                        val route = plan.routeDatas[0] as NavDriveRoute
                        // Distances above 999900 m are capped at 999.9 km; for example, 12345 m
                        // becomes 12.345 km, which formatDistance later shows as 12.3.
                        val distance = if (route.distance > 999900) 999.9 else (route.distance.toFloat() / 1000).toDouble()  // 米转 km
                        distanceCache[cacheKey] = distance
                        // 触发所有等待的回调
                        val callbacks = pendingCallbacks.remove(cacheKey)
                        callbacks?.forEach { it(distance) }
                    } else {
                        LogUtil.e(
                            "RoutePlanUtils",
                            "导航距离查询失败: ${exception?.message}，降级为直线距离"
                        )
                        fallbackStraightLine(cacheKey, startLat, startLng, endLat, endLng)
                    }
                }
            )
        } catch (e: Exception) {
            LogUtil.e("RoutePlanUtils", "导航距离查询异常: ${e.message}，降级为直线距离")
            fallbackStraightLine(cacheKey, startLat, startLng, endLat, endLng)
        }
    }

    /**
     * 降级为直线距离，触发所有等待的回调
     */
    private fun fallbackStraightLine(
        cacheKey: String, startLat: Double, startLng: Double,
        endLat: Double, endLng: Double
    ) {
        val straightDistance = calculateDistance(startLat, startLng, endLat, endLng)

        // Removing the list first means a request for the same key after this point starts a new
        // lookup instead of joining this one.
        val callbacks = pendingCallbacks.remove(cacheKey)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            callbacks?.forEach { it(straightDistance) }
        }
    }

    fun formatDistance(distance: Double?): String {
        // Null and any value that rounds to 0.0, such as 0.04, both display as 0.1; for example,
        // 12.35 gives "12.4" and 5 gives "5.0".
        if (distance == null) return "0.1"
        // 使用 BigDecimal 保留一位小数，四舍五入
        val bd = BigDecimal.valueOf(distance).setScale(1, RoundingMode.HALF_UP)

        // 如果为0，显示0.1
        if (bd.toDouble() == 0.0) {
            return "0.1"
        }
        if (bd.toDouble() > 999.9) {
            return "999.9"
        }

        // 返回一位小数的字符串
        return bd.toDouble().toString()
    }

    fun clearCache() {
        distanceCache.clear()
    }

    /**
     * 直线距离（球面距离），不依赖腾讯SDK
     */
    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Haversine great-circle distance on a sphere of radius 6371 km; one degree of latitude at
        // a fixed longitude gives about 111.19 km.
        val R = 6371.0 // 地球半径（km）
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }

}
