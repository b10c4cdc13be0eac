/*
 * Runs the app's update flow against a release published on StubServer: the version check through
 * ApiManager, the UpdateVersionDialog prompt, the DownloadManager request and the install intent.
 * DownloadList replaces Robolectric's download query so that the byte counts can be read.
 * systemDownload plays the system service's part: it fetches the address, reports half-way
 * progress, writes the file and broadcasts the end. The install-permission switch lasts from test
 * to test, so signedIn resets it before each one.
 */
package com.garterix.driver.download

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garterix.baselibrary.bean.VersionBean
import com.garterix.baselibrary.net.ApiManager
import com.garterix.driver.R
import com.garterix.driver.dialog.UpdateVersionDialog
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.latestToast
import com.garterix.driver.testing.SignIn
import java.io.File
import java.net.URL
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import stubserver.Updates

@RunWith(AppTestRunner::class)
@Config(shadows = [UpdateTest.DownloadList::class])
class UpdateTest {

    /**
     * The platform's download list as a plain cursor: Robolectric's own answers getInt only for
     * the status column, and the app reads the byte counts with getInt too.
     */
    @Implements(DownloadManager::class)
    class DownloadList : ShadowDownloadManager() {
        /**
         * Builds one row for each queued request in id order, from 0 to requestCount - 1; a query
         * that names ids lists only those.
         */
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor {
            // The query keeps its ids in a hidden field; null there means the query filters
            // nothing.
            val ids = ReflectionHelpers.getField<LongArray?>(query, "mIds")
            val cursor = MatrixCursor(arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            for (id in 0L until requestCount) {
                if (ids == null || id in ids) {
                    val r = shadowOf(getRequest(id))
                    // Status and byte counts come from the shadow request, where systemDownload
                    // sets them.
                    cursor.addRow(arrayOf(id, r.status, r.totalSize, r.bytesSoFar))
                }
            }
            return cursor
        }
    }

    /**
     * These are getters, so each use reads the current application, server area and download
     * service.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val updates get() = StubServer.start().area(Updates::class.java)
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))
    /**
     * A 4096-byte package with a fixed pattern, so the installed file can be compared byte for
     * byte. Byte i is i * 31 cut to a byte; for example, byte 10 is 310, which wraps to 54.
     */
    private val apk = ByteArray(4096) { (it * 31).toByte() }
    private lateinit var screen: AppCompatActivity

    @Before
    fun signedIn() {
        SignIn.driver()
        // installs not allowed yet (Robolectric keeps this switch from test to test)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // The prompt is shown on this activity, and the settings screen is started for a result
        // from it.
        screen = Robolectric.setupActivity(AppCompatActivity::class.java)
    }

    @Test
    fun aForcedUpdateDownloadsThePackageWithProgressAndInstallsIt() {
        updates.release("1.2.0", apk, true, "修复已知问题")
        val version = checkVersion()
        assertTrue(version.needUpdate && version.forceUpdate)
        val dialog = prompt(version)
        val view = dialog.requireView()
        assertEquals("V1.2.0", text(view, R.id.tv_version))
        assertEquals("修复已知问题", text(view, R.id.tv_content))
        // it cannot be put off: no cancel, and back does nothing
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel).visibility)
        // Back is sent straight to the dialog, which stays showing.
        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.dialog!!.isShowing)

        // Installs are allowed before the tap, so the tap goes straight to the download.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val sure = view.findViewById<TextView>(R.id.sure)
        sure.performClick()
        // Request 0 is the first one queued, and it fetches the package address from the version
        // check.
        assertEquals(version.packageUrl, shadowOf(downloads.getRequest(0)).uri.toString())
        // The half-way callback runs after 250 ms of looper time with 2048 of the 4096 bytes
        // reported, by which point the button shows 50 percent.
        systemDownload(0) { assertEquals("开始下载50%", sure.text) }
        assertEquals("下载完成", sure.text)
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The install opens the downloaded file through the app's file provider and grants read
        // permission. The bytes read back through it match the released package.
        assertEquals("content://com.garterix.driver.fileprovider/download/Muzhi_1.0.0.apk", install.data.toString())
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(apk, app.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() })
        // a later tap installs the downloaded package again
        sure.performClick()
        assertEquals(install.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun anOptionalUpdateFirstAsksToAllowInstallsAndCanBePutOff() {
        updates.release("1.2.0", apk, false, "")
        val dialog = prompt(checkVersion())
        val view = dialog.requireView()
        view.findViewById<View>(R.id.sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without install permission, the tap opens the unknown-sources settings screen for a
        // result and queues no download.
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        assertEquals(0, downloads.requestCount)
        // the driver allows it and comes back: the download starts
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The download starts even though the result is RESULT_CANCELED, so the dialog goes by the
        // permission switch, not the result code.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, downloads.requestCount)

        view.findViewById<View>(R.id.cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel is offered on an optional update and removes the dialog.
        assertNull(screen.supportFragmentManager.findFragmentByTag("UpdateVersionDialog"))
    }

    @Test
    fun aFailedDownloadSaysSoAndTheNextTapTriesAgain() {
        updates.release("1.2.0", apk, true, "")
        val version = checkVersion()
        // After the withdrawal, the package address from the check no longer answers 200, so
        // systemDownload marks the request failed.
        updates.withdraw("1.2.0")
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val sure = prompt(version).requireView().findViewById<TextView>(R.id.sure)
        sure.performClick()
        systemDownload(0)
        assertEquals("下载失败", latestToast())
        assertNotEquals("下载完成", sure.text)
        // After the failure the button keeps its label and nothing is installed.
        assertNull(shadowOf(app).nextStartedActivity)

        sure.performClick()
        // The second tap queues a new request instead of reusing the failed one.
        assertEquals(2, downloads.requestCount)
    }

    /** The version check of the main screen, through the app's service. */
    private fun checkVersion() = runBlocking { ApiManager.api.checkVersion() }.data!!

    /** The prompt as the main screen shows it for the server's answer. */
    private fun prompt(v: VersionBean): UpdateVersionDialog {
        // Passes the fields of the server's answer in the order the dialog's show takes them.
        UpdateVersionDialog().show(screen, v.latestVersion, v.forceUpdate, v.updateContent, v.packageUrl, v.reLogin)
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.findFragmentByTag("UpdateVersionDialog") as UpdateVersionDialog
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Does the system download service's part for the queued request: fetches its address from
     * the server into the destination (the app reads progress meanwhile), then announces the end.
     */
    private fun systemDownload(id: Long, halfway: () -> Unit = {}) {
        val request = shadowOf(downloads.getRequest(id))
        val connection = URL(request.uri.toString()).openConnection() as HttpsURLConnection
        // Any answer other than 200 marks the request failed and writes no file.
        if (connection.responseCode == 200) {
            val bytes = connection.inputStream.use { it.readBytes() }
            request.status = DownloadManager.STATUS_RUNNING
            request.totalSize = bytes.size.toLong()
            // For example, 2048 of 4096 bytes. The 250 ms of looper time lets the app read this
            // progress.
            request.bytesSoFar = bytes.size / 2L
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            halfway()
            // The file is written only after the half-way callback, so no complete file exists
            // while progress is at 50 percent.
            File(request.destination.path!!).writeBytes(bytes)
            request.bytesSoFar = bytes.size.toLong()
            request.status = DownloadManager.STATUS_SUCCESSFUL
        } else {
            request.status = DownloadManager.STATUS_FAILED
        }
        // The completion broadcast carries the id whether the download succeeded or failed; the
        // next 250 ms lets the app handle it.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }
}
