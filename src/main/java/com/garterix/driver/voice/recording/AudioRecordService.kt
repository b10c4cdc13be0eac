/*
 * Foreground service that holds the microphone for one order at a time and splits its audio into
 * rolling segment files under recordings/<order id>. The companion's start and stop send intents
 * to the service. onStartCommand closes any open segment and opens a new one for the requested
 * order, a main-thread Handler rotates segments on a timer, and onDestroy closes the last one.
 * Every database change goes through save, which queues it on a one-at-a-time scope behind a
 * mutex, so writes land in the order they were queued. The companion's volatile flags let other
 * components, such as the upload manager, ask from any thread whether recording or its final write
 * is still going on.
 */
package com.garterix.driver.voice.recording

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.garterix.baselibrary.log.LogUtil
import com.garterix.driver.R
import com.garterix.driver.voice.recording.database.RecordingDao
import com.garterix.driver.voice.recording.database.RecordingDatabase
import com.garterix.driver.voice.recording.database.RecordingEntity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 行程录音服务
 * 前台服务，用系统 MediaRecorder 按运单分段录音（每段最长 SEGMENT_DURATION_MS）。
 * 每段开始时存一条 RecordingEntity（结束时间 0），结束时写入结束时间和时长；
 * 录音失败、文件为空的分段连同文件一起删除。
 */
class AudioRecordService : Service() {

    /**
     * The main looper is also where the lifecycle callbacks run, so recorder, segmentFile and
     * segmentStart are only touched from that thread. The save blocks capture local copies because
     * they run later on the IO dispatcher.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var recorder: MediaRecorder? = null
    private var drvOrderId: String? = null
    private var segmentFile: File? = null
    /**
     * Wall-clock start of the open segment in milliseconds; finishSegment subtracts it to get the
     * duration.
     */
    private var segmentStart = 0L

    /** 到时结束当前分段，接着录下一段 */
    private val nextSegment = Runnable {
        // The old segment is closed before the new one opens, so its update is queued ahead of the
        // next segment's insert.
        finishSegment()
        startSegment()
    }

    companion object {
        private const val TAG = "AudioRecordService"
        private const val EXTRA_DRV_ORDER_ID = "drvOrderId"
        private const val CHANNEL_ID = "trip_recording"
        private const val NOTIFICATION_ID = 10010
        /** 每段最长 10 分钟 */
        const val SEGMENT_DURATION_MS = 10 * 60 * 1000L

        /**
         * Set when an order starts. Cleared in onDestroy and when a recorder fails to start.
         * isRunning reads it from other threads, which is why it is volatile.
         */
        @Volatile
        private var recording = false

        /** 最后一次数据库写入；停止后写完最后一段才算结束 */
        @Volatile
        private var lastWrite: Job? = null

        /** 正在录音的运单 ID */
        @Volatile
        var currentDrvOrderId: String? = null
            /**
             * Only this service changes it: it is set when an order starts and cleared by the last
             * queued write after destroy, unless recording has started again by then.
             */
            private set

        /** 分段按顺序写入数据库（先插入，后更新）：按提交顺序启动，写完一次再写下一次 */
        @OptIn(ExperimentalCoroutinesApi::class)
        private val dbScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
        /**
         * Writes are launched in submission order on a single-thread view of IO. A block that
         * suspends inside a DAO call could otherwise let the next block start. The mutex keeps
         * each block whole, so an update never runs before the insert of its own segment.
         */
        private val dbMutex = Mutex()

        /**
         * 是否在录音（含停止后尚未写完最后一段的时候）
         */
        fun isRunning(): Boolean = recording || lastWrite?.isActive == true

        /**
         * 开始为运单录音；已在为别的运单录音时，结束那一段后改录这个运单
         */
        fun start(context: Context, drvOrderId: String) {
            val intent = Intent(context, AudioRecordService::class.java)
                .putExtra(EXTRA_DRV_ORDER_ID, drvOrderId)
            // A service started this way must call startForeground soon after it starts, which is
            // why onStartCommand does that before anything else.
            ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            // Stopping leads to onDestroy, which closes the open segment and queues its final
            // write.
            context.stopService(Intent(context, AudioRecordService::class.java))
        }

        /** 录音文件目录，每个运单一个子目录 */
        fun recordingDir(context: Context): File = File(context.filesDir, "recordings")
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs on every start, including one with no order, because a service started with
        // startForegroundService has to enter the foreground even if it stops right away.
        startInForeground()
        val orderId = intent?.getStringExtra(EXTRA_DRV_ORDER_ID)
        // A start without an order stops the service only when nothing is recording. Otherwise the
        // current recording continues.
        if (orderId.isNullOrEmpty()) {
            if (recorder == null) stopSelf()
            return START_NOT_STICKY
        }
        // 同一运单已在录音
        if (recorder != null && orderId == drvOrderId) return START_NOT_STICKY
        // When the order changes, the old segment is closed while drvOrderId still names the old
        // order, so that segment is finished under the order it belongs to.
        finishSegment()
        drvOrderId = orderId
        currentDrvOrderId = orderId
        recording = true
        startSegment()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        finishSegment()
        // This is cleared after finishSegment has queued its write, so isRunning stays true
        // through lastWrite until that update lands.
        recording = false
        // 最后一段写完后才清空当前运单（其间又开始录音时保留）
        save { if (!recording) currentDrvOrderId = null }
        super.onDestroy()
    }

    private fun startSegment() {
        // With no order there is nothing to record, so no file or row is created.
        val orderId = drvOrderId ?: return
        val now = System.currentTimeMillis()
        val folder = File(recordingDir(this), orderId).apply { mkdirs() }
        // The file is named after its start time down to the millisecond, so segments of one order
        // sort by name in time order.
        val fileName = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date(now)) + ".m4a"
        val file = File(folder, fileName)
        val mediaRecorder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else MediaRecorder()
        try {
            // MediaRecorder requires this order: source, then output format, then encoder and file
            // settings, then prepare, then start. Calls made out of that order throw
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // Mono AAC at 16 kHz and 48 kbps comes to about 6,000 bytes a second, which is roughly
            // 3.6 MB for a full 10-minute segment.
            mediaRecorder.setAudioChannels(1)
            mediaRecorder.setAudioSamplingRate(16000)
            mediaRecorder.setAudioEncodingBitRate(48000)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            // No row has been inserted yet, so discarding the recorder and the file leaves no
            // trace. The whole service stops, and its onDestroy finds no open segment.
            LogUtil.e(TAG, "录音启动失败: ${e.message}")
            mediaRecorder.release()
            file.delete()
            recording = false
            stopSelf()
            return
        }
        // These fields are set only after start succeeds, so finishSegment never calls stop on a
        // recorder that never started.
        recorder = mediaRecorder
        segmentFile = file
        segmentStart = now
        LogUtil.d(TAG, "开始录音分段: $orderId ${file.name}")
        save { dao ->
            val seqNo = (dao.getMaxSeqNo(orderId) ?: 0) + 1
            dao.insert(
                RecordingEntity(
                    folderName = orderId,
                    drvOrderId = orderId,
                    seqNo = seqNo,
                    fileName = file.name,
                    filePath = file.absolutePath,
                    startTime = now,
                    endTime = 0,
                    duration = 0,
                )
            )
        }
        // The pending rotation is cancelled in finishSegment, so a stopped or switched order does
        // not rotate later.
        handler.postDelayed(nextSegment, SEGMENT_DURATION_MS)
    }

    private fun finishSegment() {
        // The rotation is removed first so it cannot fire after this segment is already closed.
        handler.removeCallbacks(nextSegment)
        val mediaRecorder = recorder ?: return
        val file = segmentFile ?: return
        val start = segmentStart
        // The fields are cleared before stop so that, even if stopping throws, the service is left
        // with no open segment.
        recorder = null
        segmentFile = null
        // 录得太短时 stop() 抛异常，文件不可用
        val stopped = try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            LogUtil.e(TAG, "录音停止失败: ${e.message}")
            false
        }
        // The recorder is released whether or not stop succeeded, which frees the microphone.
        mediaRecorder.release()
        // The end time is taken now on the main thread, not later when the queued write runs.
        val end = System.currentTimeMillis()
        save { dao ->
            val entity = dao.getByFilePath(file.absolutePath) ?: return@save
            if (stopped && file.length() > 0) {
                // The duration is in milliseconds, so a segment ended by the timer records about
                // 600000.
                dao.update(entity.copy(endTime = end, duration = end - start))
                LogUtil.d(TAG, "录音分段完成: ${entity.drvOrderId} #${entity.seqNo} ${file.name}")
            } else {
                dao.delete(entity)
                file.delete()
            }
        }
    }

    /**
     * Every database change goes through here. The block is queued in order, runs under dbMutex,
     * and is kept in lastWrite for isRunning. An exception is logged and swallowed, so a failed
     * write does not stop the writes queued after it.
     */
    private fun save(block: suspend (RecordingDao) -> Unit) {
        val dao = RecordingDatabase.getDatabase(applicationContext).recordingDao()
        lastWrite = dbScope.launch {
            try {
                dbMutex.withLock { block(dao) }
            } catch (e: Exception) {
                LogUtil.e(TAG, "录音记录保存失败: ${e.message}")
            }
        }
    }

    private fun startInForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist from API 26. Low importance shows the notification without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.safe_3), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.safe_3))
            .setContentText(getString(R.string.safe_4))
            .setOngoing(true)
            .build()
        // The microphone service type exists from API 30; on older versions, 0 passes no type.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        } else {
            0
        }
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
    }
}
