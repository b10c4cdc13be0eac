/*
 * Holds one conversation entry tied to an order as a read-only record: text content, the user who
 * wrote it, creation and modification stamps, linked order ids, a location and an integer message
 * type.
 */
package com.garterix.driver.itinerary.bean

/**
 * Every property is a non-null val, timestamps and coordinates included as strings, so callers
 * parse them and a copy is needed to change any field.
 */
data class OrderConversationsBean (
    val content: String,
    val createDateTime: String,
    val drvOrderConversationId: String,
    val createUserId: String,
    val drvOrderId: String,
    val modifyDateTime: String,
    val modifyUserId: String,
    val orderRelationId: String,
    val paxOrderId: String,
    val recordState: Int,
    val roleType: String,
    val userId: String,
    val userName: String,
    val url: String,
    val address: String,
    val addressName: String,
    val longitude: String,
    val latitude: String,
    val messageType: Int,
    )
