/*
 * Sets up the navigation SDK's location API, stores its location updates in shared top-level
 * state, and provides location-service checks and a great-circle distance helper. getLocationInfo
 * must run first so that locationApi is set; until then startLocation and stopLocation do nothing
 * because of the safe calls. startLocation registers locationObserver, and each successful fix is
 * stored in tencentLocation, sets isLooper and is posted on EventBus. The observer removes itself
 * once no activity is on top. isOpenLocation joins the permission check with the GPS provider
 * state.
 */
package com.garterix.driver.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.tencent.map.fusionlocation.model.TencentGeoLocation
import com.tencent.map.geolocation.TencentLocation
import com.tencent.navix.api.NavigatorConfig
import com.tencent.navix.api.NavigatorZygote
import com.tencent.navix.api.location.GeoLocationObserver
import com.tencent.navix.api.location.LocationApi
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.driver.AppContext

import org.greenrobot.eventbus.EventBus

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

val TAG = "LocationUtil"

private const val EARTH_RADIUS = 6371.0 // 地球半径，单位： km


var isLooper = false

var locationApi: LocationApi? = null

var tencentLocation: TencentLocation? = null
/**
 * The JvmName is needed because the tencentLocation property already generates a JVM getter named
 * getTencentLocation, and the two would clash.
 */
@JvmName("currentTencentLocation") fun getTencentLocation(): TencentLocation? = tencentLocation

fun getLocationInfo(context: Context) {
    // 初始化 地图
    NavigatorZygote.with(context)
        .init(
            NavigatorConfig.builder()
                .setUserAgreedPrivacy(true)
                .setDeviceId("custom_device_id")
                .setDeviceModel(Build.MODEL)
                .setDeveloperKey("developer_key")
                .build()
        )
    // The SDK init runs on every call, but the null check keeps the first LocationApi instance.
    if (locationApi == null) {
        locationApi = NavigatorZygote.with(context).locationApi()
    }
}

/**
 * 1. 停止定位
 */
fun stopLocation() {
    // Removes the same observer object that startLocation added.
    locationApi?.removeLocationObserver(locationObserver)
}

/**
 * 2. 开始定位
 * 每10s刷新一次位置
 */
fun startLocation() {
    // The interval is in milliseconds: 10 * 1000 = 10000, which is 10 s.
    locationApi?.addLocationObserver(locationObserver, 10 * 1000)
}

fun isOPen(): Boolean {
    // If AppContext.instance is null, this cast throws instead of returning a result.
    val locationManager = AppContext.instance?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    // 获取 GPS 和网络定位状态
    val isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    // 返回定位状态
    return isGPSEnabled
}

var locationObserver: GeoLocationObserver = object : GeoLocationObserver {
    override fun onGeoLocationChanged(geoLocation: TencentGeoLocation?) {
        // Only status 0 counts as a fix; a null callback or any other status goes to the else
        // branch.
        if (geoLocation != null && geoLocation.status == 0) {
            // 位置更新成功
            val location = geoLocation.location
            // The !! throws if a status-0 result carries no location.
            val logMessage = locationToString(location!!)
            tencentLocation = geoLocation.location
            isLooper = true
            // Subscribers receive the TencentLocation itself as the event, and isLooper stays true
            // after the first success.
            EventBus.getDefault().post(tencentLocation)
        } else {
            // 位置更新失败
            val errorMessage = "定位失败: ${geoLocation?.reason}"
        }
        // This runs after every callback, success or failure, so updates stop once no activity is
        // on top.
        if (ActivityStackManager.currentTopActivity() == null) {
            locationApi?.removeLocationObserver(this)
        }
    }
}

/**
 * 位置信息转字符串
 */
fun locationToString(location: TencentLocation): String {
    // Every field is followed by a comma, so the result also ends with one.
    val sb = StringBuilder()
    sb.append("latitude=").append(location.latitude).append(",")
        .append("longitude=").append(location.longitude).append(",")
        .append("altitude=").append(location.altitude).append(",")
        .append("accuracy=").append(location.accuracy).append(",")
        .append("provider=").append(location.provider).append(",")
        .append("nation=").append(location.nation).append(",")
        .append("province=").append(location.province).append(",")
        .append("city=").append(location.city).append(",")
        .append("district=").append(location.district).append(",")
        .append("town=").append(location.town).append(",")
        .append("village=").append(location.village).append(",")
        .append("street=").append(location.street).append(",")
        .append("streetNo=").append(location.streetNo).append(",")
        .append("citycode=").append(location.cityCode).append(",")
    return sb.toString()
}

/**
 * 计算两个经纬度之间的距离，单位： km
 *
 */
fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val radLat1 = toRadians(lat1)
    val radLon1 = toRadians(lon1)
    val radLat2 = toRadians(lat2)
    val radLon2 = toRadians(lon2)
    // This is the haversine term. For (0,0) to (0,1): a = sin²(0.0087266) ≈ 7.615e-5.
    val a = sin((radLat2 - radLat1) / 2).pow(2) +
            cos(radLat1) * cos(radLat2) *
            sin((radLon2 - radLon1) / 2).pow(2)
    // Continuing the example, c ≈ 0.0174533 rad, so the result is about 6371 × 0.0174533 ≈ 111.19
    // km.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    return EARTH_RADIUS * c
}

private fun isLocationPermissionGranted(context: Context): Boolean {
    val hasFineLocationPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    // Either fine or coarse permission is enough.
    return hasFineLocationPermission || hasCoarseLocationPermission
}

fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

private fun toRadians(degree: Double): Double {
    // For example, 180 degrees gives PI.
    return degree * PI / 180
}


/**
 * 判断某一定位方式位置服务是否打开
 * @return  true：表示位置定位
 *          false：表示定位关闭
 */
fun isOpenLocation(context: Context): Boolean {
    // Without permission this returns false before the provider is queried.
    if (!isLocationPermissionGranted(context = context)) {
        return false
    }
    return isGpsEnabled(context = context)
}
fun openGPS(){
    // Opens the system location-source settings so the user can turn on location.
    ActivityUtils.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
