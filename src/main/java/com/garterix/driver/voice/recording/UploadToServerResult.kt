/*
 * Uploads one recording in three ordered steps: fetch COS upload info for the order and file name,
 * upload the file with that info, then report the recording with the info's file path. Each step
 * needs the result of the step before it.
 */
package com.garterix.driver.voice.recording

import com.garterix.baselibrary.log.LogUtil
import com.garterix.driver.me.bean.Data
import com.garterix.driver.voice.recording.database.RecordingEntity
import java.io.File

/**
 * 上传录音并在成功回调后，调用上报录音信息接口
 */
internal suspend fun RecordingUploadManager.uploadToServerResult(
    recording: RecordingEntity,
    cosFileName: String,
    uploadFile: File
): Boolean {
    LogUtil.d("RecordingUploadManager", "步骤1: 获取 COS 上传地址...")
    val cosData: Data? = getCosUploadInfo(recording.drvOrderId, cosFileName)
    if (cosData == null) {
        return false
    }

    LogUtil.d("RecordingUploadManager", "步骤2: 上传文件到 COS...")
    val uploadSuccess = uploadFileToCos(uploadFile, cosData, cosFileName)
    if (!uploadSuccess) {
        LogUtil.e("RecordingUploadManager", "步骤2失败: COS上传失败")
        return false
    }

    LogUtil.d("步骤3: 上报录音信息到服务器...")
    // A failed report is only logged, and the function still returns true because the file has
    // already reached COS.
    val reportSuccess = reportRecordingToServer(recording, cosData.filePath, cosFileName)
    if (!reportSuccess) {
        LogUtil.e("步骤3失败: 上报录音信息失败，但文件已上传到OSS")
    }

    LogUtil.d("RecordingUploadManager", "录音上传流程完成, cosPath=${cosData.filePath}")
    return true
}
