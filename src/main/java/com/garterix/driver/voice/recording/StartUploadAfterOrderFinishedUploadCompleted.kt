/*
 * A private suspending helper that uploads one given recording through the manager, returning true
 * once that call completes without throwing.
 */
package com.garterix.driver.voice.recording

import com.garterix.driver.voice.recording.database.RecordingEntity

/**
 * Kotlin协程辅助函数：订单完成后上传完成回调
 */
private suspend fun startUploadAfterOrderFinishedUploadCompleted(
    manager: RecordingUploadManager,
    nextRecording: RecordingEntity
): Boolean {
    manager.uploadRecording(nextRecording)
    return true
}
