/*
 * Starts and stops voice recording for a driver order through AudioRecordService.
 * checkVoicePermission is the entry point: it reads the stored "isOpen" switch, requests
 * microphone permission, and starts recording and initializes RecordingUploadManager only when
 * every permission is granted. voiceEnd stops recording and then starts the upload.
 */
package com.garterix.driver.voice

import android.app.Activity
import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.baselibrary.utils.TAG
import com.garterix.driver.event.PermissionInterceptor
import com.garterix.driver.voice.recording.AudioRecordService
import com.garterix.driver.voice.recording.RecordingUploadManager

/**
 * 是否正在录音
 */
fun isRecording(): Boolean {
    return AudioRecordService.isRunning()
}

/**
 * 开始语音
 */
fun voiceStart(context: Context,drvOrderId:String) {
    AudioRecordService.start(context,drvOrderId)
}

fun voiceEnd(context: Context) {
    AudioRecordService.stop(context)
    // 自动触发上传
    RecordingUploadManager.getInstance(context).startUploadAfterOrderFinished()
}

fun checkVoicePermission(activity: Activity, drvOrderId: String) {
    // A missing "isOpen" entry counts as enabled, so only an explicit false skips the permission
    // request and recording.
    val isOpen = SharedPreferencesUtils.getInstance().get("isOpen", true)
    if (!isOpen) return
    XXPermissions.with(activity)
        .permission("android.permission.RECORD_AUDIO")
        .interceptor(PermissionInterceptor())
        .request(OnPermissionCallback { permissions, all ->
            if (!all) {
                // With a partial grant, this logs the permissions and returns without recording.
                LogUtil.d(TAG,"权限获取失败" + permissions.toString())
                return@OnPermissionCallback
            }
            voiceStart(activity, drvOrderId)

            // 初始化录音上传管理器
            RecordingUploadManager.getInstance(activity).initialize()
        })
}
