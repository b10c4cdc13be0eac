package com.garterix.baselibrary.constant

/**
 * Route paths used in @Route annotations.
 */
object RoutePathUtils {
    /**
     * 选择地址
     */
    const val APP_ADDRESS_SELECT = ARouterUtils.Path.AddressSelect
}
