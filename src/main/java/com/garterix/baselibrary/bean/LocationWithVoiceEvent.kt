/*
 * Bundles the isVoice and isLV flags with the non-null orderId and paxOrderId strings.
 */
package com.garterix.baselibrary.bean

class LocationWithVoiceEvent(val isVoice: Boolean,val orderId: String ,val paxOrderId: String,val isLV :Boolean) {
}
