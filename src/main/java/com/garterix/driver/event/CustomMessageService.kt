/*
 * Receives Umeng push messages and turns them into system notifications or, for custom messages
 * while the app is in the foreground, into a popup handed to PopupService. onMessage parses the
 * JSON body and dispatches on display_type. Both handlers build a Notification on the channel from
 * getDefaultMode, attach a click intent from getClickPendingIntent and a dismiss intent from
 * getDismissPendingIntent, and report the display to UTrack. The click target depends on login
 * state and the custom payload's msgType. For order messages it also stores the route's start and
 * end points in preferences.
 */
package com.garterix.driver.event

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.bean.MessageBean
import com.garterix.baselibrary.service.PopupService
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.MainActivity
import com.garterix.driver.login.DriverIndexActivity
import com.garterix.driver.map.MapDrawActivity
import com.garterix.driver.me.activity.OrderRecordActivity
import com.garterix.baselibrary.assistant.SoundUtils
import com.umeng.message.UTrack
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengMessageService
import com.umeng.message.entity.UMessage
import org.json.JSONObject

class CustomMessageService : UmengMessageService() {
    companion object {
        private const val TAG = "CustomMessageService"

        /**
         * Returns the channel used on Android O and later, creating it on first use with the id
         * custom_no_sound, high importance, no sound and a badge. Later calls find the registered
         * channel and return it without changing it. The sound for arriving orders is played
         * separately in handleCustomMessage.
         */
        private fun getDefaultMode(context: Context, isBoolean: Boolean): NotificationChannel {
            val CUSTOM_CHANNEL_ID = "custom"
            val CUSTOM_CHANNEL_NAME = "Notification"
            val CUSTOM_CHANNEL_ID_NOT_SOUND = "custom_no_sound"
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            var mChannel: NotificationChannel? = manager.getNotificationChannel(CUSTOM_CHANNEL_ID)
            // 始终使用无声音渠道
            mChannel = manager.getNotificationChannel(CUSTOM_CHANNEL_ID_NOT_SOUND)
            if (mChannel != null) {
                return mChannel
            } else {
                mChannel = NotificationChannel(CUSTOM_CHANNEL_ID_NOT_SOUND,
                    CUSTOM_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH)

                val uri = Uri.parse("android.resource://" + context.packageName
                        + "/raw/" + R.raw.umeng_push_notification_default_sound)
                mChannel.setSound(null, null)// 通知没有声音

                mChannel.setShowBadge(true) // 通知显示小红点
                // The channel has to be registered before a builder naming this id can post to it.
                manager.createNotificationChannel(mChannel)
                return mChannel
            }
        }
    }

    /**
     * Entry point for each push delivered to this service: the body extra holds the message JSON,
     * and display_type selects the handler, so any other display type is ignored.
     */
    override fun onMessage(context: Context, intent: Intent) {
        Log.i(TAG, "onMessage")

        try {
            val message = intent.getStringExtra("body")
            val uMessage = UMessage(JSONObject(message))
            if ("notification" == uMessage.display_type) { //通知消息
                handleNotificationMessage(uMessage)
            } else if ("custom" == uMessage.display_type) {//自定义消息
                handleCustomMessage(uMessage)
            }
        } catch (e: Exception) {
            // Any failure while parsing or handling, such as a body that is not valid JSON, is
            // only printed, and the message is dropped without a notification.
            e.printStackTrace()
        }
    }

    //处理自定义消息
    private fun handleCustomMessage(msg: UMessage) {
        Log.i(TAG, "handleCustomMessage: ${msg.raw}")


        // Without a custom payload that parses into MessageBean, nothing is shown, tracked or
        // played.
        val messageBean = GsonUtils.fromJson(msg.custom, MessageBean::class.java) ?: return

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later the builder must name a channel; older versions use the
        // constructor without one.
        val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = getDefaultMode(this, messageBean.msgType == "RECEIVED")//设置通知类型
            Notification.Builder(this, mChannel.id)
        } else {
            Notification.Builder(this)
        }
        builder.setContentTitle(messageBean.title)
            .setContentText(messageBean.text)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.logo_app)
            .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
        // The intents are set on the built Notification rather than on the builder, and they must
        // be in place before notify, which posts the notification as it is at that moment.
        val notification: Notification = builder.notification
        // Besides building the intent, this call writes the route points to preferences, so it
        // runs for every custom message, including one that ends up as a popup.
        val clickPendingIntent = getClickPendingIntent(this, msg)//设置打开的页面
        notification.deleteIntent = getDismissPendingIntent(this, msg)
        notification.contentIntent = clickPendingIntent

        val isForeground = BaseApplication().isAppForeground(application)
        if (!isForeground) { //如果程序在后台 发出通知

            // The id is elapsedRealtime cut to an Int, so each post normally gets a new id and
            // sits beside earlier notifications instead of replacing them.
            manager.notify(SystemClock.elapsedRealtime().toInt(), notification)
        } else { //如果程序在前台 交给PopupService弹窗
            // In the foreground every notification this app has posted is cleared. The raw custom
            // JSON, not the parsed bean, goes to PopupService under beanJson, and this
            // notification itself is never posted.
            manager.cancelAll()
            msg.custom?.let {
                val intentPopup = Intent(this, PopupService::class.java)
                intentPopup.putExtra("beanJson", it)
                startService(intentPopup)

            }
        }
        // The display is reported even when only the popup was used.
        UTrack.getInstance().trackMsgShow(msg, notification)

        // The channel is silent, so RECEIVED messages play the sound here, unless the isPush
        // preference (true when unset) turns it off. Example: RECEIVED with isPush unset plays it;
        // MESSAGE never does.
        if (messageBean.msgType == "RECEIVED" && SharedPreferencesUtils.getInstance().get("isPush", true)) {
            SoundUtils(application).playSound(R.raw.umeng_push_notification_default_sound)
        }
    }

    //处理通知消息
    private fun handleNotificationMessage(msg: UMessage) {
        // Notification-type pushes use the UMessage's own title, text and ticker. They are always
        // posted, whether the app is in the foreground or not, with no popup and no sound.
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = getDefaultMode(this, false)
            Notification.Builder(this, mChannel.id)
        } else {
            Notification.Builder(this)
        }
        builder.setContentTitle(msg.title)
            .setContentText(msg.text)
            .setTicker(msg.ticker)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.logo_app)
            .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
        val notification: Notification = builder.notification
        val clickPendingIntent = getClickPendingIntent(this, msg)//自定义启动Activity
        notification.deleteIntent = getDismissPendingIntent(this, msg)
        notification.contentIntent = clickPendingIntent
        manager.notify(SystemClock.elapsedRealtime().toInt(), notification)
        UTrack.getInstance().trackMsgShow(msg, notification)
    }

    /**
     * 自定义点击后的行为。
     */
    fun getClickPendingIntent(context: Context, msg: UMessage): PendingIntent {
        // A null bean is treated as an empty type in the when below and so reaches the else
        // branch.
        val messageBean = GsonUtils.fromJson(msg.custom, MessageBean::class.java)
        if (!LoginUtils.isLogin()) {
            // A logged-out user is sent to the entry screen whatever the message type. A
            // time-based request code keeps each PendingIntent of this kind separate.
            val index = Intent(context, DriverIndexActivity::class.java)
            index.setPackage(context.packageName)
            index.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return PendingIntent.getActivity(context
                , System.currentTimeMillis().toInt()
                , index
                , PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        }
        var intent = Intent()
        // RECEIVED and MESSAGE fall through to the map screen below; every other type, and a push
        // without a custom payload, returns inside its own branch.
        when (if (messageBean == null) "" else messageBean.msgType) {
            "RECEIVED", "MESSAGE" -> {
            }

            "CANCEL" -> {// 订单取消
                // Example: msgType CANCEL opens OrderRecordActivity with no extras.
                intent = Intent(context, OrderRecordActivity::class.java)
                intent.setPackage(context.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return PendingIntent.getActivity(context
                    , System.currentTimeMillis().toInt()
                    , intent
                    , PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

            "TRANSFER" -> { //转单提示
                // TRANSFER opens MainActivity with index 0, while the else branch opens it with no
                // index extra.
                intent = Intent(context, MainActivity::class.java)
                intent.putExtra("index", 0)
                intent.setPackage(context.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return PendingIntent.getActivity(context
                    , System.currentTimeMillis().toInt()
                    , intent
                    , PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

            else -> {
                // Unknown types open the main screen.
                intent = Intent(context, MainActivity::class.java)
                intent.setPackage(context.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return PendingIntent.getActivity(context
                    , System.currentTimeMillis().toInt()
                    , intent
                    , PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

        }

        // The points are saved before the PendingIntent is returned, so they are already in
        // preferences when the map screen is opened from the click. The intent carries them too,
        // so an earlier notification still opens its own order's points.
        val startPoint = AddressInfo("", messageBean.startDetailAddress, "", LatLng(messageBean.startLocationX, messageBean.startLocationY))
        // Each AddressInfo takes the detail address and a LatLng built from the X and Y fields in
        // that order, and leaves the other two fields empty.
        val endPoint = AddressInfo("", messageBean.endDetailAddress, "", LatLng(messageBean.endLocationX, messageBean.endLocationY))
        // Each RECEIVED or MESSAGE push overwrites both stored points, so preferences always hold
        // the latest order's route.
        SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(startPoint))// 出发地
        SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(endPoint))// 目的地

        intent = Intent(context, MapDrawActivity::class.java)
        // MapDrawActivity receives the itinerary-details type, the order id and both points as
        // JSON strings.
        intent.putExtra("ARouter_type", ItineraryType.ITINERARY_DETAILS.type)
        intent.putExtra("pax_order_id", messageBean.paxOrderId)
        intent.putExtra("map_point_start", GsonUtils.toJson(startPoint))
        intent.putExtra("map_point_end", GsonUtils.toJson(endPoint))
        intent.setPackage(context.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return PendingIntent.getActivity(context
            , System.currentTimeMillis().toInt()
            , intent
            , PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * 自定义消息消失时的行为。
     */
    fun getDismissPendingIntent(context: Context?, msg: UMessage?): PendingIntent {
        // Delegates to a new UmengMessageHandler, so dismissing the notification is handled by the
        // library's default dismiss intent.
        return UmengMessageHandler().getDismissPendingIntent(context, msg)
    }
}
