/*
 * Uploads recording segments left in the local database. A round is started by initialize, by the
 * end of an order, or by the network coming back, each through the callback functions named in
 * those places. startUpload runs one round at a time: it skips the order that is still being
 * recorded, sorts what is pending, and tries each segment with retries. After each attempt it
 * reads the database to learn the outcome. uploadRecording is the step for a single segment: it
 * checks the row and the file, tries uploadToServer and then falls back to uploadToServerDirect,
 * marks the row uploaded on success, and removes any converted MP3.
 */
package com.garterix.driver.voice.recording

import android.content.Context
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.net.http.RetrofitManager
import com.garterix.driver.api.OrderApiService
import com.garterix.driver.me.bean.Data
import com.garterix.driver.utils.uploadAudio
import com.garterix.driver.voice.recording.database.RecordingDatabase
import com.garterix.driver.voice.recording.database.RecordingEntity
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 录音上传管理器
 * 把本地未上传的录音分段按结束时间（再按开始时间）顺序上传：
 * 获取 COS 上传地址 → PUT 文件到 COS → 上报录音信息；COS 流程失败时改用 uploadAudio 直接上传。
 * 成功的分段标记为已上传，不再发送；失败的留在库里，下次（网络恢复、再次初始化、订单结束）重试。
 * 无网络时不上传，等网络恢复再继续；正在录音的运单等录音结束后再传。
 */
class RecordingUploadManager private constructor(context: Context) {

    /**
     * This is the same database that AudioRecordService writes its segment rows into.
     */
    private val dao = RecordingDatabase.getDatabase(context).recordingDao()
    private val networkMonitor = NetworkMonitor.getInstance(context)
    /**
     * The API client is built on first use rather than when the singleton is created.
     */
    private val apiService: OrderApiService by lazy {
        RetrofitManager.getRetrofit().create(OrderApiService::class.java)
    }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** 同一时间只跑一轮上传 */
    private val uploadMutex = Mutex()
    /**
     * compareAndSet makes the network callback register only once, even when initialize and the
     * order-finished path both call in, from any thread.
     */
    private val monitoring = AtomicBoolean(false)

    companion object {
        private const val TAG = "RecordingUploadManager"
        /** 每段在一轮中最多尝试几次 */
        private const val MAX_ATTEMPTS = 3
        // The retry delay grows linearly: 1 s before the second attempt and 2 s before the third.
        private const val RETRY_DELAY_MS = 1000L
        /** 订单结束后等录音服务写完最后一段的最长时间 */
        private const val STOP_WAIT_MS = 10_000L
        /** 网络连上后等系统验证可用的最长时间 */
        private const val VALIDATION_WAIT_MS = 30_000L

        // Double-checked locking. The application context is stored so the singleton never holds
        // on to an Activity.
        @Volatile
        private var instance: RecordingUploadManager? = null

        fun getInstance(context: Context): RecordingUploadManager =
            instance ?: synchronized(this) {
                instance ?: RecordingUploadManager(context.applicationContext).also { instance = it }
            }
    }

    /**
     * 开始监听网络，并上传之前留下的录音
     */
    fun initialize() {
        startNetworkMonitoring()
        scope.launch { startUploadCallback(this@RecordingUploadManager) }
    }

    /**
     * 订单结束（录音停止）后上传
     */
    fun startUploadAfterOrderFinished() {
        startNetworkMonitoring()
        scope.launch {
            // 录音服务停止后才写入最后一段的结束时间
            withTimeoutOrNull(STOP_WAIT_MS) {
                // The check runs every 100 ms, at most about 100 times before the timeout.
                while (AudioRecordService.isRunning()) delay(100)
            }
            startUploadAfterOrderFinishedCallback(this@RecordingUploadManager)
        }
    }

    /** 网络恢复时继续上传 */
    private fun startNetworkMonitoring() {
        if (!monitoring.compareAndSet(false, true)) return
        // A disconnect is ignored here. A round that is already running notices it through its own
        // isNetworkAvailable checks.
        networkMonitor.startMonitoring(this) { connected ->
            if (connected) {
                scope.launch {
                    // onAvailable 先于网络验证到达：等验证完成再传
                    withTimeoutOrNull(VALIDATION_WAIT_MS) {
                        // The check runs every 500 ms, up to about 60 times. After 30 s the upload
                        // is started whether the network has been validated or not.
                        while (!networkMonitor.isNetworkAvailable()) delay(500)
                    }
                    startUploadCallback(this@RecordingUploadManager)
                }
            }
        }
    }

    /**
     * 按顺序上传所有未上传的录音
     */
    suspend fun startUpload() {
        // A second trigger waits here for the running round to finish, then makes its own pass
        // over whatever is still pending.
        uploadMutex.withLock {
            if (!networkMonitor.isNetworkAvailable()) {
                LogUtil.d(TAG, "无网络，等网络恢复后上传")
                return
            }
            // currentDrvOrderId is only cleared after the service's last write, so an order that
            // has just stopped stays skipped until its final end time has been written.
            val recordingOrderId = if (AudioRecordService.isRunning()) AudioRecordService.currentDrvOrderId else null
            val pending = dao.getUnuploadedRecordings()
                .filter { it.drvOrderId != recordingOrderId }
                .sortedWith(StartTimeThenByComparator(EndTimeComparator()))
            LogUtil.d(TAG, "待上传录音: ${pending.size}")
            // 某段失败后，同一运单后面的分段留到下次，保持顺序
            val failedOrders = HashSet<String>()
            // A failure holds back only that order's later segments; other orders go on.
            for (recording in pending) {
                if (recording.drvOrderId in failedOrders) continue
                // This is checked before each segment. Returning leaves the rest for the next
                // trigger when the network comes back.
                if (!networkMonitor.isNetworkAvailable()) {
                    LogUtil.d(TAG, "网络断开，等网络恢复后继续上传")
                    return
                }
                if (!uploadWithRetry(recording)) {
                    failedOrders.add(recording.drvOrderId)
                }
            }
        }
    }

    /**
     * 一段录音最多尝试 MAX_ATTEMPTS 次；uploadCompletedCallback 不带回结果，以库里的标记为准
     */
    private suspend fun uploadWithRetry(recording: RecordingEntity): Boolean {
        // Three attempts, waiting 0, 1000 and 2000 ms before them.
        for (attempt in 1..MAX_ATTEMPTS) {
            if (attempt > 1) {
                // Without a network, retrying stops at once instead of waiting.
                if (!networkMonitor.isNetworkAvailable()) return false
                delay(RETRY_DELAY_MS * (attempt - 1))
            }
            uploadCompletedCallback(this, recording)
            // The row is read again because only its state in the database tells whether the
            // attempt worked.
            val current = dao.getById(recording.id)
            // 已上传，或文件不存在而删掉了记录
            if (current == null || current.isUploaded) return true
            LogUtil.e(TAG, "录音上传失败(第${attempt}次): ${recording.fileName}")
        }
        return false
    }

    /**
     * 上传一段录音，成功后标记为已上传
     */
    suspend fun uploadRecording(recording: RecordingEntity): Boolean {
        // 以库里的记录为准，已上传的不再发送
        val current = dao.getById(recording.id) ?: return false
        // The row passed in may be out of date, so the fresh copy decides. An uploaded segment is
        // never sent again, and a row that has been deleted returns false.
        if (current.isUploaded) return true
        val file = File(current.filePath)
        // Deleting the row makes uploadWithRetry find it missing and count it as done, so a lost
        // file does not hold back the rest of its order.
        if (!file.exists() || file.length() <= 0) {
            LogUtil.e(TAG, "录音文件不存在，删除记录: ${current.filePath}")
            dao.delete(current)
            return false
        }
        try {
            // The direct upload runs only when uploadToServer returns false. An exception thrown
            // by uploadToServer skips it and propagates after the finally block.
            val success = uploadToServer(file, current.fileName, current) || uploadToServerDirect(file, current)
            if (success) {
                dao.markAsUploaded(current.id)
                LogUtil.d(TAG, "录音已上传: ${current.drvOrderId} #${current.seqNo}")
            }
            return success
        } finally {
            // 删除转换出的 MP3，只留原文件
            val mp3File = File(file.parentFile, AudioConverter.getMp3FileName(file.name))
            // This guard stops the original from being deleted when the computed MP3 name is the
            // same file.
            if (mp3File != file) mp3File.delete()
        }
    }

    /**
     * COS 流程失败时，通过 uploadAudio 把文件直接传给服务器
     */
    private suspend fun uploadToServerDirect(file: File, recording: RecordingEntity): Boolean {
        return try {
            // Only the file is used; uploadAudio gets the order, times and sequence number from
            // the row.
            val (uploadFile, _) = resolveUploadFile(file, recording.fileName)
            val response = uploadAudio(
                recording.drvOrderId,
                recording.startTime.toString(),
                recording.endTime.toString(),
                recording.seqNo,
                uploadFile
            ).first()
            val success = response.isSuccess() && response.data == true
            if (!success) LogUtil.e(TAG, "直接上传录音失败: ${response.msg}")
            success
        } catch (e: CancellationException) {
            // Coroutine cancellation uses this exception type on the JVM. Rethrowing it keeps a
            // cancelled scope from being logged as a failed upload.
            throw e
        } catch (e: Exception) {
            LogUtil.e(TAG, "直接上传录音异常: ${e.message}")
            false
        }
    }

    /**
     * 要上传的文件和文件名：M4A 能转成 MP3 时用 MP3，否则用原文件
     */
    internal fun resolveUploadFile(file: File, fileName: String): Pair<File, String> {
        // Only .m4a files are converted, with any letter case, for example "A.M4A". Anything else
        // is uploaded as it is.
        if (!AudioConverter.isConversionSupported() || !file.name.endsWith(".m4a", ignoreCase = true)) {
            return file to fileName
        }
        val mp3File = File(file.parentFile, AudioConverter.getMp3FileName(file.name))
        if (AudioConverter.convertM4aToMp3(file, mp3File)) {
            // The converted file is returned together with the converted form of the display name.
            return mp3File to AudioConverter.getMp3FileName(fileName)
        }
        LogUtil.w(TAG, "MP3 转换失败，上传原文件: ${file.name}")
        return file to fileName
    }

    /**
     * COS 文件名：运单 ID_序号_文件名
     */
    internal fun buildCosFileName(recording: RecordingEntity, uploadFileName: String): String {
        // For example, order "D1", sequence 3 and "a.mp3" give "D1_3_a.mp3".
        return "${recording.drvOrderId}_${recording.seqNo}_$uploadFileName"
    }

    /**
     * 按扩展名推断 Content-Type
     */
    internal fun guessContentType(fileName: String): String {
        // A name without a dot gives an empty extension and so application/octet-stream. "B.MP3"
        // gives audio/mpeg, because the extension is lowercased with the root locale so the result
        // does not depend on the device's language.
        return when (fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
            "mp3" -> "audio/mpeg"
            "m4a", "mp4" -> "audio/mp4"
            "aac" -> "audio/aac"
            "amr" -> "audio/amr"
            "wav" -> "audio/wav"
            else -> "application/octet-stream"
        }
    }

    /**
     * 获取 COS 上传地址，失败时为 null
     */
    internal suspend fun getCosUploadInfo(drvOrderId: String, fileName: String): Data? {
        return try {
            val response = apiService.getAudioCosUploadUrl(drvOrderId, fileName)
            val data = response.data
            // A failed response and a successful one with no data both give null.
            if (response.isSuccess() && data != null) {
                data
            } else {
                LogUtil.e(TAG, "获取 COS 上传地址失败: ${response.msg}")
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.e(TAG, "获取 COS 上传地址异常: ${e.message}")
            null
        }
    }

    /**
     * 上报录音信息（文件已在 COS 的 filePath）
     */
    internal suspend fun reportRecordingToServer(
        recording: RecordingEntity,
        filePath: String,
        fileName: String
    ): Boolean {
        return try {
            val params = HashMap<String, Any?>()
            params["drvOrderId"] = recording.drvOrderId
            params["seqNo"] = recording.seqNo
            params["startTime"] = recording.startTime
            params["endTime"] = recording.endTime
            params["duration"] = recording.duration
            params["filePath"] = filePath
            params["fileName"] = fileName
            val response = apiService.postAudioUploadComplete(params)
            // Success needs both a successful response and data equal to true; false or null data
            // counts as a failure.
            response.isSuccess() && response.data == true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtil.e(TAG, "上报录音信息异常: ${e.message}")
            false
        }
    }
}
