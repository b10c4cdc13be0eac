/*
 * A suspending helper that delegates to the manager's startUpload and does nothing else.
 */
package com.garterix.driver.voice.recording

/**
 * Kotlin协程辅助函数：开始上传
 */
internal suspend fun startUploadCallback(
    manager: RecordingUploadManager
) {
    manager.startUpload()
}
