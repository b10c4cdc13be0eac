package com.garterix.driver.me.bean

/**
 * Every field is non-null with no default, so each must be supplied when constructing; isShared,
 * paxNumber and payStatus are plain Ints.
 */
data class TransferRecordBean(
    val sourceDrvName: String,                //source driver name
    val sourceDrvMobile: String,              //source driver mobile
    val targetDrvName: String,                //receiving driver name
    val targetDrvMobile: String,              //receiving driver mobile
    val startDepartureTime: String,           //start departure time
    val orderStatus: String,                  //current order status
    val drvRate: Double,
    val startCityName: String,                //departure city
    val startDetailAddress: String,           //departure address
    val endCityName: String,                    //arrival city
    val endDetailAddress: String,               //arrival address
    val orderTypeLabel: String,               //order type label
    val paymentStatus: String,                //payment status
    val orderMark: String,                    //order remark
    val drvSource: String,
    val operatorMobile: String,               //Operator phone number
    val isShared: Int,                        // whether the car is shared
    val paxNumber: Int,                       //Number of passengers
    val payStatus: Int                        // payment status
)
