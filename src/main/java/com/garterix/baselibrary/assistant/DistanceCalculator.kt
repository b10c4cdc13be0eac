/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points given in
 * degrees. It uses the haversine formula on a sphere of radius 6371 km, converting each coordinate
 * to radians first.
 */
package com.garterix.baselibrary.assistant

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceCalculator {
    private const val EARTH_RADIUS = 6371.0 // 地球半径，单位：千米

    /**
     * 计算两个经纬度之间的距离（单位：千米）
     * @param lat1 起点纬度
     * @param lon1 起点经度
     * @param lat2 终点纬度
     * @param lon2 终点经度
     * @return 距离（千米）
     */
    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val radLat1 = toRadians(lat1)
        val radLon1 = toRadians(lon1)
        val radLat2 = toRadians(lat2)
        val radLon2 = toRadians(lon2)
        val latDiff = radLat2 - radLat1
        val lonDiff = radLon2 - radLon1

        val a = sin(latDiff / 2).pow(2) +
                cos(radLat1) * cos(radLat2) * sin(lonDiff / 2).pow(2)

        // c is the central angle in radians, and atan2 keeps it stable near both extremes; for
        // example, a = 1 for antipodal points gives c = π, about 20015 km.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return EARTH_RADIUS * c
    }

    private fun toRadians(degrees: Double): Double {
        return degrees * Math.PI / 180
    }
}
