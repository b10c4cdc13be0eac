/*
 * Tests the screenshot watermark with native graphics and an in-memory media store that stands in
 * for the device's. screenshot() plays the system's part: it writes a blue PNG into the
 * screenshots folder, then calls the screen-capture observer that the activity registered, which
 * it reaches by reflection. copies() finds every other image the app saved. With is_first set to
 * false, the first test checks the layout of the watermarked copy and that the registration is
 * removed when the screen is destroyed. The second test leaves is_first unset and checks that
 * nothing is registered and nothing is copied.
 */
package com.garterix.baselibrary.base

import android.app.Activity
import android.app.IScreenCaptureObserver
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.garterix.baselibrary.utils.SharedPreferencesUtils
import com.garterix.driver.setting.SettingActivity
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.Ui
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** A screenshot on any screen of a driver who consented is saved again with the watermark. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the shot is decoded and drawn on
class ScreenshotWatermarkTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The provider is registered under the media store's authority, so the app's content resolver
     * calls reach MediaStoreHost.
     */
    private val mediaStore = Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY)

    @Before
    fun signedIn() {
        SignIn.driver("13800000001")
    }

    @After
    fun closeTheMediaStore() = mediaStore.shutdown()

    @Test
    fun aScreenshotIsSavedAgainWithTheWatermarkUntilTheScreenCloses() {
        // This is set before the screen starts, since the second test shows that without it
        // nothing listens.
        SharedPreferencesUtils.getInstance().put("is_first", false)
        // setup() takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup()

        screenshot(screen.get())
        // The copy appears some time after the callback returns, so the test waits for it.
        Ui.waitFor("the watermarked copy") { copies().isNotEmpty() }

        // the white bands above and below, the whole shot between them
        val copy = app.contentResolver.openInputStream(copies().single())!!.use { BitmapFactory.decodeStream(it) }
        // The copy is as wide as the shot, has white at its top and bottom corners, and has
        // exactly 240 blue rows in column 0, so the whole shot sits unscaled between white bands.
        assertEquals(SHOT_WIDTH, copy.width)
        assertEquals(Color.WHITE, copy.getPixel(0, 0))
        assertEquals(Color.WHITE, copy.getPixel(0, copy.height - 1))
        assertEquals(SHOT_HEIGHT, (0 until copy.height).count { copy.getPixel(0, it) == Color.BLUE })
        // below the shot, a row with its icon for the phone, the version, the device and the time
        val below = (0 until copy.height).last { copy.getPixel(0, it) == Color.BLUE } + 1
        val icons = (below until copy.height).map { copy.getPixel(ICON_COLUMN, it) != Color.WHITE }
        // Each change from white to non-white going down column 27 is the top of an icon. For
        // example, white, dark, dark, white, dark counts 2; four are expected.
        assertEquals(4, icons.zipWithNext().count { (before, now) -> !before && now })

        screen.destroy()
        // An empty registration map after destroy shows that the observer was unregistered.
        assertEquals(0, ReflectionHelpers.getField<Map<*, *>>(captureHandler(screen.get()), "mScreenCaptureRegistrations").size)
    }

    @Test
    fun beforeConsentNothingListens() {
        val screen = Ui.launch(SettingActivity::class.java, Intent(app, SettingActivity::class.java))

        // A null handler means the screen never registered for screen captures.
        assertNull(captureHandler(screen))
        screenshot(screen)
        // Any posted work runs first, so an empty list really means nothing was written.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Uri>(), copies())
    }

    /** What the screen registered with the system for screen captures (null: nothing). */
    private fun captureHandler(screen: Activity): Any? = ReflectionHelpers.getField(screen, "mScreenCaptureCallbackHandler")

    /** The system's part: the screenshot lands in the media store, then the screen hears of it. */
    private fun screenshot(screen: Activity) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_20250101_120000.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // This path marks the image as a screenshot, and copies() leaves that path out.
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots")
        }
        // The insert goes to MediaStoreHost.insert, which picks the file path.
        val shot = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(shot)!!.use {
            // A solid blue 108×240 image. PNG is lossless, so the blue comes back exactly and the
            // pixel count in the test is exact.
            Bitmap.createBitmap(SHOT_WIDTH, SHOT_HEIGHT, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Delivers the capture callback as the system would; without a handler, nothing is called.
        captureHandler(screen)?.let { ReflectionHelpers.getField<IScreenCaptureObserver>(it, "mObserver").onScreenCaptured() }
    }

    /** The pictures in the media store other than screenshots. */
    private fun copies(): List<Uri> =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "relative_path != ?", arrayOf("Pictures/Screenshots"), null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)) } }

    /** The device's media store as the shot and its copy use it: a row per picture and its file. */
    class MediaStoreHost : ContentProvider() {
        /**
         * create(null) makes an in-memory database that lives only as long as this provider. The
         * columns are the ones the shot and the copy use.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, relative_path TEXT, " +
                    "mime_type TEXT, date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER)")
        }

        override fun onCreate() = true

        override fun shutdown() = db.close()

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values)
            // The file goes under external storage at relative path / display name, for example
            // Pictures/Screenshots/Screenshot_….png.
            val file = File(Environment.getExternalStorageDirectory(), "${row.getAsString("relative_path")}/${row.getAsString("_display_name")}")
            file.parentFile!!.mkdirs()
            row.put("_data", file.path)
            // Dates are stored in seconds, as the media store's date columns are.
            row.put("date_added", System.currentTimeMillis() / 1000)
            row.put("date_modified", System.currentTimeMillis() / 1000)
            // The new row id is appended to the URI that was given.
            return ContentUris.withAppendedId(uri, db.insert("images", null, row))
        }

        /**
         * Projection and selection go straight to SQLite, so callers must use this table's column
         * names.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            db.query("images", projection, selection, selectionArgs, null, null, sortOrder)

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            db.rawQuery("SELECT _data FROM images WHERE _id = ?", arrayOf(uri.lastPathSegment)).use { c ->
                c.moveToFirst()
                // Opens the file recorded for that row, in the mode the caller asked for.
                ParcelFileDescriptor.open(File(c.getString(0)), ParcelFileDescriptor.parseMode(mode))
            }

        override fun getType(uri: Uri): String? = null
        /**
         * Update and delete change nothing and report 0 rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    }

    private companion object {
        const val SHOT_WIDTH = 108
        const val SHOT_HEIGHT = 240
        const val ICON_COLUMN = 27 // the middle of the 24 px icons, 15 px from the left edge
    }
}
