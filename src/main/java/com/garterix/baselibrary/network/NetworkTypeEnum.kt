package com.garterix.baselibrary.network

/**
 * Names follow the NetworkCapabilities transport constants; OTHER covers anything else.
 */
enum class NetworkTypeEnum {
    TRANSPORT_CELLULAR, // 蜂窝网络
    TRANSPORT_WIFI, // wifi网络
    TRANSPORT_BLUETOOTH, // 蓝牙网络
    TRANSPORT_ETHERNET, // 有线网络
    TRANSPORT_VPN, // VPN网络
    TRANSPORT_WIFI_AWARE, // 附近的WiFi设备通过设备对话(D2D)协议进行数据通信，而不是通过AP。
    TRANSPORT_LOWPAN, // 该网络使用的是低功耗通信技术，例如zigbee、thread等
    OTHER // 其他情况
}
