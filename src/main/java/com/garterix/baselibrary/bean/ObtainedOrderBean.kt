package com.garterix.baselibrary.bean

import java.io.Serializable

/**
 * The driver's order that a passenger's order was taken into (drvOrderInfo).
 */
class ObtainedOrderBean : Serializable {
    var drvOrderId: String? = null
    var orderStatus: String? = null
}
