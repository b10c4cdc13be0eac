/*
 * Hands one recording to the manager's uploadRecording, then returns true once that call completes
 * without throwing.
 */
package com.garterix.driver.voice.recording

import com.garterix.driver.voice.recording.database.RecordingEntity

/**
 * Kotlin协程辅助函数：上传完成回调
 */
internal suspend fun uploadCompletedCallback(
    manager: RecordingUploadManager,
    recording: RecordingEntity
): Boolean {
    manager.uploadRecording(recording)
    return true
}
