/*
 * Shows an in-app notification popup for a message passed in as JSON each time the service is
 * started with an intent. If the user is not logged in, it opens the driver index screen instead.
 * It shows nothing when the isPush preference is false or the splash screen is on top. Tapping the
 * popup dismisses it and routes by message type. RECEIVED and MESSAGE go on to save start and end
 * map points and open the itinerary map. A timer dismisses the popup on the main thread after five
 * seconds.
 */
package com.garterix.baselibrary.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.base.ActivityStackManager
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.IndexEvent
import com.garterix.baselibrary.bean.ItineraryType
import com.garterix.baselibrary.bean.MessageBean
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.NotificationPopup
import com.garterix.baselibrary.utils.LoginUtils
import com.garterix.baselibrary.utils.SharedPreferencesUtils

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

class PopupService : Service() {
    companion object {
        private const val TAG = "PopupService"
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (intent != null) {
            if (!LoginUtils.isLogin()) {
                val arouter = ARouter.getInstance()
                arouter.build("/App/DriverIndexActivity").navigation()
                return super.onStartCommand(intent, flags, startId)
            }
            // Push popups count as enabled when the isPush key has never been written, because the
            // default is true.
            if(!SharedPreferencesUtils.getInstance().get("isPush",true)){
               return super.onStartCommand(intent, flags, startId)
            }

             // localClassName is relative to the package, so this matches only the SplashActivity
             // in the main subpackage.
             if(ActivityStackManager.currentTopActivity()?.localClassName == "main.SplashActivity"){
                 return super.onStartCommand(intent, flags, startId)
             }


            val beanJson = intent.getStringExtra("beanJson")
            // The message comes from the beanJson extra. Its fields feed both the popup text and
            // the routing when the popup is tapped.
            var bean = GsonUtils.fromJson(beanJson, MessageBean::class.java)
            var notificationPopup = NotificationPopup(BaseApplication.application)
            notificationPopup.setListener {
                notificationPopup.dismiss()
                // RECEIVED and MESSAGE fall through the empty branch to the map code below.
                // TRANSFER, CANCEL and every other type return from the listener before reaching
                // it.
                when (bean.msgType) {
                    "RECEIVED", "MESSAGE" -> {

                    }
                    "TRANSFER" -> {
                        // Index event 0 is posted before MainActivity is opened.
                        EventBus.getDefault().post(IndexEvent(0))
                        ARouter.getInstance().build("/App/MainActivity").navigation()
                        return@setListener
                    }
                    "CANCEL" -> {
                        ARouterUtils.toOrderRecord()
                        return@setListener
                    }
                    else -> {
                        return@setListener
                    }
                }

                var start = AddressInfo(
                    "",
                    bean.startDetailAddress,
                    "",
                    LatLng(bean.startLocationX, bean.startLocationY)
                )
                var end = AddressInfo(
                    "", bean.endDetailAddress, "", LatLng(
                        bean.endLocationX, bean.endLocationY
                    )
                )
                // Both points are written to preferences as JSON before the map route is opened.
                SPUtils.getInstance().put("map_point_start", GsonUtils.toJson(start))
                SPUtils.getInstance().put("map_point_end", GsonUtils.toJson(end))
                ARouterUtils.toMapDraw(ItineraryType.ITINERARY_DETAILS.type, bean.paxOrderId)
            }
            notificationPopup.setTitleText(bean.title)
            notificationPopup.setDescText(bean.text)
            notificationPopup.showPopupWindow()
            // Each start creates its own Timer. The task cancels that timer and posts the dismiss
            // to the main looper, because the popup must be touched on the UI thread.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        // 在主线程中调用
                        notificationPopup.dismiss()
                    }
                }
            }, 5000)

        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null means the service cannot be bound, only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
