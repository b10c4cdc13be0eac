package com.garterix.driver.voice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.garterix.driver.R
import com.garterix.driver.me.activity.SafeRecordActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import com.garterix.driver.voice.recording.AudioRecordService
import com.garterix.driver.voice.recording.EndTimeComparator
import com.garterix.driver.voice.recording.RecordingUploadManager
import com.garterix.driver.voice.recording.StartTimeThenByComparator
import com.garterix.driver.voice.recording.database.RecordingDatabase
import com.garterix.driver.voice.recording.database.RecordingEntity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stubserver.Accounts
import stubserver.Recordings
import stubserver.StubServer

@RunWith(AppTestRunner::class)
class VoiceRecordingTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = RecordingDatabase.getDatabase(app).recordingDao()
    private val server get() = StubServer.start().area(Recordings::class.java)

    @Test
    fun recordsTheTripInSegmentsAndUploadsThemWhenItEnds() {
        SignIn.driver("13800000010")
        network(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        checkVoicePermission(activity, "D100")
        // The service is built from the Intent the app just started, so it runs with the extras
        // that checkVoicePermission put there.
        val service = Robolectric.buildService(AudioRecordService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        assertTrue(isRecording())
        assertEquals("D100", AudioRecordService.currentDrvOrderId)
        assertEquals(MediaRecorder.AudioSource.MIC, recorder(service.get()).audioSource)
        // The platform recorder writes nothing here: the test stands in for the microphone.
        File(recorder(service.get()).outputPath).writeBytes(byteArrayOf(1, 2, 3))
        // Moving the main looper past one segment length makes the service begin a new segment, so
        // the next write lands in a second file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AudioRecordService.SEGMENT_DURATION_MS))
        File(recorder(service.get()).outputPath).writeBytes(byteArrayOf(4, 5))

        voiceEnd(activity)
        assertEquals(AudioRecordService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()

        // Waits for both segments on the server and an empty unuploaded list, since the upload
        // runs off the main thread after the service is destroyed.
        await { server.recordings("D100").size == 2 && runBlocking { dao.getUnuploadedRecordings() }.isEmpty() }
        assertFalse(isRecording())
        val received = server.recordings("D100")
        assertEquals(listOf(1, 2), received.map { it.seqNo })
        assertTrue(received.all { it.endTime > 0 })
        assertArrayEquals(byteArrayOf(1, 2, 3), server.`object`(received[0].filePath).data)
        assertArrayEquals(byteArrayOf(4, 5), server.`object`(received[1].filePath).data)
    }

    @Test
    fun uploadsAFinishedOrderInOrderOnceTheNetworkIsBackAndOnlyOnce() {
        SignIn.driver("13800000011")
        network(false)
        runBlocking {
            segment("D200", 2, 2_000, 3_000)
            // An end time of 0 marks an open segment, which sorts after every closed one.
            segment("D200", 1, 1_000, 0) // left open when the app was killed: goes last
            segment("D200", 3, 3_000, 4_000)
        }
        val manager = RecordingUploadManager.getInstance(app)
        manager.startUploadAfterOrderFinished()
        // This gives a running upload a full second to act, so the empty result shows it held back
        // for lack of a validated network.
        Thread.sleep(1_000)
        assertTrue(server.recordings("D200").isEmpty())

        network(true)
        await { server.recordings("D200").size == 3 }
        // Closed segments go by end time (3,000 before 4,000), then the open one, which gives 2,
        // 3, 1.
        assertEquals(listOf(2, 3, 1), server.recordings("D200").map { it.seqNo })
        // ffmpeg-kit cannot convert here: the M4A itself goes, declared as such.
        val first = server.recordings("D200")[0]
        assertEquals("D200_2_seg2.m4a", first.fileName)
        assertEquals("audio/mp4", server.`object`(first.filePath).contentType)

        // A second round finds nothing left in the database, so the server count stays at 3.
        runBlocking { manager.startUpload() }
        assertEquals(3, server.recordings("D200").size)
        assertTrue(runBlocking { dao.getUnuploadedRecordings() }.isEmpty())
    }

    @Test
    fun aFailedUploadIsKeptAndSentOnTheNextRound() {
        SignIn.driver("13800000012")
        network(true)
        runBlocking { segment("D300", 1, 1_000, 2_000) }
        // With the tokens expired, the next round is refused and the row stays unuploaded until a
        // new sign-in.
        StubServer.start().area(Accounts::class.java).expireTokens()

        val manager = RecordingUploadManager.getInstance(app)
        runBlocking { manager.startUpload() }
        assertTrue(server.recordings("D300").isEmpty())
        assertEquals(1, runBlocking { dao.getUnuploadedRecordings() }.size)

        SignIn.driver("13800000012")
        runBlocking { manager.startUpload() }
        assertEquals(listOf(1), server.recordings("D300").map { it.seqNo })
    }

    @Test
    fun recordingFollowsTheSwitchOfTheSafetyCentre() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val record = Ui.launch(SafeRecordActivity::class.java, Intent(app, SafeRecordActivity::class.java))
        Ui.click(record.mViewBinding.ivBtn)
        // Cancelling the dialog leaves the safety centre's switch off, so the permission check
        // that follows must start no service.
        Ui.click(Ui.dialog(record, "recordDialog").findViewById(R.id.cancel))

        checkVoicePermission(activity, "D400")
        assertNull(shadowOf(app).nextStartedService)
        assertFalse(isRecording())

        Ui.click(record.mViewBinding.ivBtn)
        checkVoicePermission(activity, "D400")
        assertEquals(AudioRecordService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun segmentsSortByEndTimeWithOpenOnesLastThenByStartTime() {
        fun seg(seqNo: Int, start: Long, end: Long) =
            RecordingEntity(folderName = "D", drvOrderId = "D", seqNo = seqNo, fileName = "", filePath = "",
                startTime = start, endTime = end, duration = 0)
        val sorted = listOf(seg(1, 100, 0), seg(2, 300, 500), seg(3, 200, 500), seg(4, 50, 400))
            .sortedWith(StartTimeThenByComparator(EndTimeComparator()))
        assertEquals(listOf(4, 3, 2, 1), sorted.map { it.seqNo })
    }

    private fun recorder(service: AudioRecordService) =
        shadowOf(ReflectionHelpers.getField<MediaRecorder>(service, "recorder"))

    /**
     * Writes a three-byte file whose first byte is the sequence number, then inserts its row as a
     * segment left unuploaded.
     */
    private suspend fun segment(order: String, seqNo: Int, start: Long, end: Long) {
        val file = File(AudioRecordService.recordingDir(app), "$order/seg$seqNo.m4a")
        file.parentFile!!.mkdirs()
        file.writeBytes(byteArrayOf(seqNo.toByte(), 7, 7))
        dao.insert(
            RecordingEntity(folderName = order, drvOrderId = order, seqNo = seqNo, fileName = file.name,
                filePath = file.absolutePath, startTime = start, endTime = end, duration = maxOf(0, end - start))
        )
    }

    /** Network with or without validated internet; registered callbacks hear of it. */
    private fun network(connected: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // INTERNET is always present; only VALIDATED tells connected from not connected.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // Capabilities are set on the current active network, which must exist for the !! to pass,
        // and each callback is told directly.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network!!, capabilities) }
    }

    private fun await(condition: () -> Boolean) {
        // 400 tries 50 ms apart give about 20 seconds, idling the main looper before each pause so
        // posted results are delivered.
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
