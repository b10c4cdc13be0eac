/*
 * Top-level location helpers built on the navigation SDK. getLocationInfo initialises the SDK and
 * keeps its LocationApi in a shared variable. startLocation and stopLocation act on the API only
 * after that call. startLocation registers the current observer for updates. stopLocation removes
 * it along with every observer recorded since. The default observer stores each successful fix in
 * tencentLocation, sets isLooper and posts the fix on the default EventBus. Other functions check
 * location settings and permission, open the system location settings, format a location as text
 * and compute great-circle distance.
 */
@file:JvmName("DailyStorageKt")

package com.garterix.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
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

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import org.greenrobot.eventbus.EventBus

 fun getLocationInfo(context: Context) {

     // The SDK init runs on every call, but locationApi is fetched only the first time and reused
     // afterwards.
     NavigatorZygote.with(context).init(
         NavigatorConfig.builder()
             .setUserAgreedPrivacy(true)
             .setDeviceId("custom_device_id")
             .setDeviceModel(android.os.Build.MODEL)
             .setDeveloperKey("developer_key")
             .build())

    if (locationApi == null) {
        locationApi = NavigatorZygote.with(context).locationApi()
    }

}

var locationObserver: GeoLocationObserver = object : GeoLocationObserver {
    override fun onGeoLocationChanged(geoLocation: TencentGeoLocation?) {
        if (geoLocation != null) {
            if (geoLocation.status == TencentLocation.ERROR_OK) {
                locationToString(geoLocation.location)
                tencentLocation =  geoLocation.location
                isLooper = true
                // Subscribers receive the TencentLocation object itself as the event.
                EventBus.getDefault().post(tencentLocation)

            } else {
                val errorMessage = "定位失败: ${geoLocation.reason}"
            }
        }

        // 页面已全部关闭时停止监听
        if (ActivityStackManager.currentTopActivity() == null) {
            // This check runs after every callback, whether or not the fix succeeded.
            locationApi?.removeLocationObserver(this)
        }
    }
}
var locationApi: LocationApi? = null
var isLooper = false
val TAG = "LocationUtil"
 var tencentLocation: TencentLocation? = null
@JvmName("currentTencentLocation") fun getTencentLocation(): TencentLocation? = tencentLocation
/**
 * A replacement affects only later startLocation calls. An observer that is already registered
 * stays recorded until stopLocation.
 */
@JvmName("replaceLocationObserver") fun setLocationObserver(observer: GeoLocationObserver) { locationObserver = observer }
/**
 * Records every observer handed to startLocation, so stopLocation can also remove ones that
 * setLocationObserver has since replaced. Starting the same observer twice records it once.
 */
private val startedObservers = mutableSetOf<GeoLocationObserver>()
fun stopLocation() {
    locationApi?.removeLocationObserver(locationObserver)
    startedObservers.forEach { locationApi?.removeLocationObserver(it) }
    startedObservers.clear()
}

fun startLocation() {
    startedObservers.add(locationObserver)
    // The interval argument is 5 * 1000 = 5000. When locationApi is still null, nothing is
    // registered, but the observer is still recorded in startedObservers.
    locationApi?.addLocationObserver(locationObserver, 5 * 1000)
}

fun isOPen(context: Context?): Boolean {
    // 获得定位管理类 LocationManager
    val locationManager: LocationManager? =
        context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    // 判断是否开启 GPS 定位
    val gps: Boolean = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    // 判断是否开启网络定位
    val network: Boolean = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)==true
    // Only GPS counts. Network-only location returns false, and so does a null context, because
    // both flags are then false.
    if (gps) {
        return true
    } else if (network) {
        return false

    }
    return false
}

fun openGPS() {
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    ActivityUtils.startActivity(intent)
}
/**
 * Builds a comma-separated key=value summary, with a trailing comma after citycode.
 */
fun locationToString(location: TencentLocation): String {
    val locationDesc = StringBuilder()
    locationDesc.run {
        append("latitude=").append(location.getLatitude()).append(",")
        append("longitude=").append(location.getLongitude()).append(",")
        append("altitude=").append(location.getAltitude()).append(",")
        append("accuracy=").append(location.getAccuracy()).append(",")
        append("provider=").append(location.getProvider()).append(",")
        append("nation=").append(location.getNation()).append(",")
        append("province=").append(location.getProvince()).append(",")
        append("city=").append(location.getCity()).append(",")
        append("district=").append(location.getDistrict()).append(",")
        append("town=").append(location.getTown()).append(",")
        append("village=").append(location.getVillage()).append(",")
        append("street=").append(location.getStreet()).append(",")
        append("streetNo=").append(location.getStreetNo()).append(",")
        append("citycode=").append(location.getCityCode()).append(",")
    }

    return locationDesc.toString()
}

/**
 * Mean Earth radius in kilometres, which sets the kilometre unit of calculateDistance.
 */
private const val EARTH_RADIUS = 6371.0

/**
 * 计算两点之间的距离（单位：千米）
 */
fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    // rad1 and rad3 are the two latitudes, rad2 and rad4 the two longitudes, all in radians.
    val rad1 = toRadians(lat1)
    val rad2 = toRadians(lon1)
    val rad3 = toRadians(lat2)
    val rad4 = toRadians(lon2)

    // This is the haversine formula. For (0,0) to (0,1), a = sin(0.008727)² ≈ 7.6e-5 and c ≈
    // 0.017453, so the result is about 111.19 km.
    val a = sin((rad3 - rad1) / 2).pow(2) + cos(rad1) * cos(rad3) * sin((rad4 - rad2) / 2).pow(2)

    val c = 2 * atan2(sqrt(a), sqrt(1 - a))

    return EARTH_RADIUS * c
}

/**
 * 转换为弧度
 */
private fun toRadians(degree: Double): Double {
    return degree * PI / 180.0
}

/**
 * Either fine or coarse permission is enough to return true.
 */
private fun isLocationPermissionGranted(context: Context): Boolean {
    // 检查精确定位权限（ACCESS_FINE_LOCATION）
    val fineLocationPermission = ContextCompat.checkSelfPermission(
        context,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    )

    // 检查粗略定位权限（ACCESS_COARSE_LOCATION）
    val coarseLocationPermission = ContextCompat.checkSelfPermission(
        context,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // 判断定位权限是否已授予
    return fineLocationPermission == PackageManager.PERMISSION_GRANTED ||
            coarseLocationPermission == PackageManager.PERMISSION_GRANTED
}
fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
    return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
}
/**
 * Needs both a location permission and the GPS provider, so network-only location counts as off.
 */
fun isOpenLocation(context:Context):Boolean {
  return   isLocationPermissionGranted(context) && isGpsEnabled(context)
}
