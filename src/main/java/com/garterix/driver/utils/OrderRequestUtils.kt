/*
 * Wraps order, itinerary, chat and audio-upload endpoints of OrderApiService so that each one
 * returns a Flow of BaseResponse. Every function passes a block to request, and that block makes
 * one service call and emits its response. Arguments are first shaped into what the endpoint
 * takes: plain parameters, a flat or nested HashMap body, or multipart parts. Most functions share
 * the lazily built mApiService; getOrderRecordData creates its own service instead.
 */
package com.garterix.driver.utils

import com.google.gson.JsonElement
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.OrderReceiveResultBean
import com.garterix.baselibrary.net.http.RetrofitManager
import com.garterix.baselibrary.retrofit.response.BaseResponse
import com.garterix.baselibrary.utils.request
import com.garterix.driver.api.OrderApiService
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.bean.PageListBean
import com.garterix.driver.itinerary.bean.ChatConversationsBean
import com.garterix.driver.itinerary.bean.ItineraryCountBean
import com.garterix.driver.itinerary.bean.PassengerOrderInfoBean
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Built on first use and then reused by every function here except getOrderRecordData.
 */
private val mApiService: OrderApiService by lazy {
  RetrofitManager.getRetrofit().create(OrderApiService::class.java)
}

fun getInProgressOrder(): Flow<BaseResponse<OrderListBean>> {
  return request {
    emit(mApiService.getInProgressOrder())
  }
}

fun getOrderRecordListData(
  pageIndex: Int,
  pageSize: Int
): Flow<BaseResponse<PageListBean<List<OrderListBean>>>> {
  return request {
    emit(mApiService.getOrderHistory(pageIndex,pageSize))
  }
}

fun getOrderRecordData(
  pageIndex: Int,
  pageSize: Int
): Flow<BaseResponse<List<PassengerOrderInfoBean>>> {
  return request {
    // Paging values go in a map body here, while getOrderRecordListData passes them as separate
    // arguments; a fresh service instance is created on every call rather than reusing
    // mApiService.
    val map = HashMap<String, Any>()
    map["pageIndex"] = pageIndex
    map["pageSize"] = pageSize
    val service = RetrofitManager.getRetrofit().create(
      OrderApiService::class.java
    )
    emit(service.getOrderRecord(map))
  }
}

fun getPaxMatchOrder(drvOrderId: String): Flow<BaseResponse<List<OrderListBean>?>> {
  return request {
    emit(mApiService.getPaxMatchOrder(drvOrderId))
  }
}

fun cancelItineraryOrder(
  drvOrderId: String,
  locationX: String,
  locationY: String,
): Flow<BaseResponse<Any>> {
  return request {
    emit(mApiService.cancelItineraryOrder(drvOrderId, locationX, locationY))
  }
}

fun createItineraryOrder(
  start: AddressInfo,
  end: AddressInfo,
  startDepartureTime: String,
  maxCount: Int,
): Flow<BaseResponse<OrderListBean>> {
  return request {
    val map = HashMap<String,Any>()
    map["startCityName"]= start.city
    map["startAddress"]= start.address
    // A null title is sent as an empty string, so the map never holds null for either detail
    // address.
    map["startDetailAddress"]= start.title ?: ""
    // Latitude is sent under the X key and longitude under the Y key, for both the start and the
    // end point.
    map["startLocationX"]= start.latLng.latitude
    map["startLocationY"]= start.latLng.longitude
    // The fixed value 15 is sent with every create request, and callers have no way to change it.
    map["startDepartureTimeOffset"] = 15

    map["endCityName"]= end.city
    map["endAddress"]= end.address
    map["endDetailAddress"]= end.title ?: ""
    map["endLocationX"]= end.latLng.latitude
    map["endLocationY"]= end.latLng.longitude
    map["startDepartureTime"]= startDepartureTime
    map["maxCount"]= maxCount

    emit(mApiService.createItinerary(map))
  }
}

fun getOrderDetails(paxOrderId: String): Flow<BaseResponse<OrderListBean>> {
  return request {
    emit(mApiService.getOrderDetails(paxOrderId))
  }
}

fun getItineraryCount(): Flow<BaseResponse<ItineraryCountBean>> {
  return request {
    emit(mApiService.getItineraryCount())
  }
}

/**
 * This one-argument overload calls obtained; the two-argument overload below calls obtainedOrder
 * and also sends the driver order ID.
 */
fun confirmPeer(paxOrderId: String): Flow<BaseResponse<JsonElement>> {
  return request {
    emit(mApiService.obtained(paxOrderId))
  }
}

/**
 * 确定要拼单乘客
 * paxOrderId 乘客订单ID
 * drvUserOrderId 司机订单ID
 */
fun confirmPeer(paxOrderId: String ,drvUserOrderId:String): Flow<BaseResponse<JsonElement>> {
  return request {
    emit(mApiService.obtainedOrder(paxOrderId,drvUserOrderId))
  }
}

/**
 * 查询确认拼单是否成功
 */
fun confirmPeerResult(paxOrderId: String): Flow<BaseResponse<OrderReceiveResultBean?>> {
  return request {
    emit(mApiService.getReceivedStatus(paxOrderId))
  }
}

/**
 *获取对话消息列表
 */
fun getChatConversations(paxOrderId: String): Flow<BaseResponse<ChatConversationsBean?>> {
  return request {
    emit(mApiService.getChatList(paxOrderId))
  }
}

/**
 * 提交留给乘客的消息
 * paxOrderId 非空
 * content 消息内容
 */
fun sendChatMessage(paxOrderId: String, content: String) :Flow<BaseResponse<Boolean>> {
  return request {
    // Fields go in a flat map here, while the text and location senders below nest theirs under a
    // "message" key.
    val map = HashMap<String,Any>()
    map["paxOrderId"] = paxOrderId
    map["content"] = content
    emit(mApiService.sendChatMessage(map))
  }
}

fun sendChatMessageText(paxOrderId: String, content: String) :Flow<BaseResponse<Boolean>> {
  return request {
    val map = HashMap<String,Any>()

    val message = HashMap<String,Any>()
    message["paxOrderId"] = paxOrderId
    // Text messages use messageType 0, and the location sender uses 2.
    message["messageType"] = 0
    message["content"] = content

    map["message"] = message
    emit(mApiService.sendChatMessageTxt(map))
  }
}

fun sendChatMessageLocation(paxOrderId: String, addressInfo: AddressInfo, image: RequestBody) :Flow<BaseResponse<Boolean>> {
  return request {
    val map = HashMap<String,Any>()

    val message = HashMap<String,Any>()
    message["paxOrderId"] = paxOrderId
    message["messageType"] = 2
    // Content is empty for location messages; the place is carried by the address, name and
    // coordinate fields instead.
    message["content"] = ""
    message["address"] = addressInfo.address
    message["addressName"] = addressInfo.title ?: ""
    message["latitude"] = addressInfo.latLng.latitude
    message["longitude"] = addressInfo.latLng.longitude

    map["message"] = message

    // The attachment's file name is the current time in milliseconds, for example
    // 1700000000000.jpg, so two sends in the same millisecond share a name; the image's media type
    // comes from the caller's RequestBody.
    val part = MultipartBody.Part.createFormData("attachment", "${System.currentTimeMillis()}.jpg", image)

    emit(mApiService.sendChatMessageNew(map,part))
  }
}

fun uploadAudio(
  drvOrderId: String,
  startTime: String,
  endTime: String,
  seqNo: Int,
  audioFile: File
): Flow<BaseResponse<Boolean>> {
  return request {
    // 文本字段请求体
    val requestFile: RequestBody = RequestBody.create("text/plain".toMediaType(), drvOrderId)

    val requestStartTime: RequestBody = RequestBody.create("text/plain".toMediaType(), startTime)
    val requestEndTime: RequestBody = RequestBody.create("text/plain".toMediaType(), endTime)
    // seqNo is sent as its decimal string, so 3 becomes "3".
    val requestSeqNo: RequestBody = RequestBody.create("text/plain".toMediaType(), seqNo.toString())

    // 创建 MultipartBody.Part，表单字段名为 file，上传音频文件
    val requestAudioFile: RequestBody = RequestBody.create("audio/mpeg".toMediaType(), audioFile)

    val bodyAudio =
      MultipartBody.Part.createFormData("file", audioFile.name, requestAudioFile)

    emit(mApiService.uploadAudio(requestFile, requestStartTime,requestEndTime,requestSeqNo,bodyAudio))
  }
}

fun cancelPassengerItineraryOrder(
  drvOrderId: String,
  paxOrderId: String,
  locationX: String,
  locationY: String,
  reason: String
): Flow<BaseResponse<Any>> {
  return request {
    // Unlike cancelItineraryOrder, this call names the passenger order and sends a reason along
    // with the driver's location.
    emit(mApiService.cancelPassengerItineraryOrder(drvOrderId,paxOrderId, locationX, locationY,reason))
  }
}
