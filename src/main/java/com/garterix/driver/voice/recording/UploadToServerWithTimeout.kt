/*
 * Runs the three-step upload under a 25-second limit. Timeouts and ordinary exceptions become
 * false, while cancellation is passed on. The file and name to send come from resolveUploadFile,
 * and buildCosFileName then turns them into the remote name.
 */
package com.garterix.driver.voice.recording

import com.garterix.baselibrary.log.LogUtil
import com.garterix.driver.voice.recording.database.RecordingEntity
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 上传文件到服务器（带超时控制）
 */
internal suspend fun RecordingUploadManager.uploadToServer(
    file: File,
    fileName: String,
    recording: RecordingEntity
): Boolean {
    try {
        LogUtil.d("RecordingUploadManager", "开始上传录音文件: ${file.name}, 上传文件名: $fileName, 文件大小: ${file.length() / 1024}KB")
        val (uploadFile, uploadFileName) = resolveUploadFile(file, fileName)
        val cosFileName = buildCosFileName(recording, uploadFileName)

        val success =
            withTimeoutOrNull(25000L) {
                uploadToServerResult(recording, cosFileName, uploadFile)
            }

        if (success == null) {
            LogUtil.e("RecordingUploadManager", "上传流程超时（25秒）: ${file.name}")
            return false
        }
        return success
    } catch (e: CancellationException) {
        LogUtil.d("RecordingUploadManager", "上传到服务器任务被取消: ${file.name}")
        // Cancellation is rethrown so the caller's coroutine still stops. The Exception branch
        // below would otherwise swallow it and return false.
        throw e
    } catch (e: Exception) {
        LogUtil.e("RecordingUploadManager", "上传到服务器异常: ${e.message}")
        e.printStackTrace()
        return false
    }
}
