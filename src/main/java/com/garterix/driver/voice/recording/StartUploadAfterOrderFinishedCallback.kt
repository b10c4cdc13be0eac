/*
 * A suspending helper that only asks the given manager to start uploading.
 */
package com.garterix.driver.voice.recording

/**
 * Kotlin协程辅助函数：订单完成后开始上传回调
 */
internal suspend fun startUploadAfterOrderFinishedCallback(
    manager: RecordingUploadManager
) {
    manager.startUpload()
}
