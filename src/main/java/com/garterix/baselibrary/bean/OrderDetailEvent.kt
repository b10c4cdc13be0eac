/*
 * Carries a passenger order id, a driver order id and an integer score.
 */
package com.garterix.baselibrary.bean

class OrderDetailEvent(val paxOrderId: String, val drvOrderId: String, val score: Int)
