/*
 * Detects screenshots by reacting to new-image events and checking the newest MediaStore image
 * against a time window and path keywords. registerContentObserver records the start time and
 * clears the set of seen paths. It then installs an Activity.ScreenCaptureCallback on API 34+ or a
 * MediaStore ContentObserver on older versions, and both launch handleNewImage in viewModelScope.
 * handleNewImage allows one query at a time, runs the query on the IO dispatcher and posts a
 * ScreenshotInfo only for a matching, unseen file. Exceptions are posted to screenshotError, and
 * unregisterContentObserver must receive the same activity so the matching mechanism is removed.
 */
package com.garterix.baselibrary.receiver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.log.LogUtil
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 截屏监听ViewModel
 * 基于系统API实现截屏监听，检测最新图片是否为截屏
 */
class ScreenShotViewModel : ViewModel() {

    /* ---------------  常量  --------------- */
    private object MediaColumns {
        /**
         * Raw column names shared by the projection, the selection and the sort order; DATA holds
         * the file path that processCursor tests for screenshot keywords.
         */
        const val DATA = "_data"
        const val DATE_ADDED = "date_added"
        const val DATE_MODIFIED = "date_modified"
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val MIME_TYPE = "mime_type"
    }

    /* ---------------  常量  --------------- */
    companion object {
        private const val TAG = "ScreenShotViewModel"
        /**
         * Only the single newest row is examined, so when two images arrive together only the most
         * recent can be reported.
         */
        private const val QUERY_LIMIT = 1
        /**
         * Milliseconds; isTimeValid rejects files added more than this long before the check runs.
         */
        private const val MAX_COST_TIME = 10 * 1000L
    }

    /* ---------------  状态  --------------- */
    private var contentObserver: ContentObserver? = null
    /**
     * Kept so unregistration can pass the same instance that was registered.
     */
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null
    /**
     * Milliseconds; 0 means registration never happened, in which case isTimeValid accepts any
     * file time.
     */
    private var startListenTime: Long = 0L

    // 需要检测的截屏相关关键词
    private val screenshotKeywords = listOf(
        "screenshot", "screen_shot", "screen-shot", "screen shot",
        "Screenshot", "Screen_shot", "Screen-shot", "Screen shot",
        "screencapture", "screen_capture", "screen-capture", "screen capture",
        "screencap", "screen_cap", "screen-cap", "screen cap",
        "截屏", "截图", // 中文关键词
    )

    /* ---------------  可观察状态  --------------- */
    private val _screenshotInfo = MutableLiveData<ScreenshotInfo>()
    /**
     * Receives only results that passed every check in processCursor, posted from a coroutine.
     */
    val screenshotInfo: LiveData<ScreenshotInfo> = _screenshotInfo

    /**
     * Fed both by a failed ScreenCaptureCallback registration and by exceptions thrown during a
     * query.
     */
    private val _screenshotError = MutableLiveData<Throwable>()
    val screenshotError: LiveData<Throwable> = _screenshotError

    private val _requestPermission = MutableLiveData<Unit>()
    val requestPermission: LiveData<Unit> = _requestPermission

    /* ---------------  缓存  --------------- */
    private val lastProcessedPath = mutableSetOf<String>()
    /**
     * Events that arrive while a query is running are dropped rather than queued, because
     * handleNewImage returns as soon as it sees this set.
     */
    private val isProcessing = AtomicBoolean(false)

    /**
     * 截屏信息数据类
     */
    data class ScreenshotInfo(
        val path: String? = null,
        val addTime: Long = 0,
        val width: Int = 0,
        val height: Int = 0,
        val isFromScreenshot: Boolean = false
    )

    /* ---------------  列投影  --------------- */
    private val mediaProjections = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // WIDTH and HEIGHT are requested only on Q+, matching the version checks in processCursor;
        // getColumnIndexOrThrow would throw if the projection and the reads disagreed.
        arrayOf(
            MediaColumns.DATA,
            MediaColumns.DATE_ADDED,
            MediaColumns.DATE_MODIFIED,
            MediaColumns.WIDTH,
            MediaColumns.HEIGHT
        )
    } else {
        arrayOf(
            MediaColumns.DATA,
            MediaColumns.DATE_ADDED,
            MediaColumns.DATE_MODIFIED
        )
    }

    /* ---------------  公共API  --------------- */
    /**
     * 注册截屏监听
     */
    fun registerContentObserver(activity: Activity) {
        // Recorded before registering so that images added before listening began fail
        // isTimeValid.
        startListenTime = System.currentTimeMillis()
        // Clearing lets a fresh registration report a path that an earlier session already
        // reported.
        lastProcessedPath.clear()

        // The same version test is used in unregisterContentObserver, so each call tears down
        // whichever mechanism was installed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14+ 使用 ScreenCaptureCallback
            registerScreenCaptureCallback(activity)
        } else {
            // 旧版本使用 ContentObserver
            registerMediaStoreObserver(activity)
        }
    }

    /**
     * 取消注册
     */
    fun unregisterContentObserver(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(activity)
        } else {
            unregisterMediaStoreObserver(activity)
        }
    }

    /* ---------------  内部实现  --------------- */
    /**
     * Android 14+ 使用 ScreenCaptureCallback 监听截屏
     */
    @SuppressLint("NewApi")
    private fun registerScreenCaptureCallback(activity: Activity) {
        // The callback carries no file data, so it still relies on the MediaStore query to find
        // the image.
        screenCaptureCallback = Activity.ScreenCaptureCallback {
            viewModelScope.launch {
                handleNewImage()
            }
        }

        try {
            screenCaptureCallback?.let { callback ->
                activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
                LogUtil.d(TAG, "ScreenCaptureCallback registered")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Failed to register ScreenCaptureCallback", e)
            // On failure the callback field stays set, so a later unregister still attempts
            // removal and then clears it.
            _screenshotError.postValue(e)
        }
    }

    /**
     * 旧版本使用 ContentObserver 监听媒体库变化
     */
    private fun registerMediaStoreObserver(activity: Activity) {
        // The Handler on the main looper makes onChange run on the main thread before the
        // coroutine is launched.
        contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // Registration below uses notifyForDescendants = true, so item URIs such as the
                // base URI plus a row id also arrive and pass this substring test.
                if (uri?.toString()?.contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) == true) {
                    viewModelScope.launch {
                        handleNewImage()
                    }
                }
            }
        }

        contentObserver?.let { observer ->
            activity.contentResolver?.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                observer
            )
            LogUtil.d(TAG, "ContentObserver registered")
        }
    }

    /**
     * 取消 ScreenCaptureCallback 注册
     */
    @SuppressLint("NewApi")
    private fun unregisterScreenCaptureCallback(activity: Activity) {
        screenCaptureCallback?.let { callback ->
            try {
                // IllegalStateException is logged and ignored, and the field is cleared either
                // way.
                activity.unregisterScreenCaptureCallback(callback)
                LogUtil.d(TAG, "ScreenCaptureCallback unregistered")
            } catch (e: IllegalStateException) {
                LogUtil.e(TAG, "Error unregistering ScreenCaptureCallback", e)
            }
        }
        screenCaptureCallback = null
    }

    /**
     * 取消 ContentObserver 注册
     */
    private fun unregisterMediaStoreObserver(activity: Activity) {
        contentObserver?.let { observer ->
            activity.contentResolver?.unregisterContentObserver(observer)
            LogUtil.d(TAG, "ContentObserver unregistered")
        }
        contentObserver = null
    }

    /**
     * 处理新图片的核心逻辑
     */
    private suspend fun handleNewImage() {
        // getAndSet returns the previous value; true means another call holds the flag, so this
        // call returns without touching it.
        if (isProcessing.getAndSet(true)) {
            LogUtil.d(TAG, "Already processing, skip")
            return
        }

        try {
            val screenshot = queryLatestScreenshot()
            if (screenshot != null && screenshot.isFromScreenshot) {
                _screenshotInfo.postValue(screenshot)
                LogUtil.d(TAG, "Screenshot detected: ${screenshot.path}")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error processing screenshot", e)
            _screenshotError.postValue(e)
        } finally {
            // Reset in finally so an exception or coroutine cancellation cannot leave later events
            // blocked.
            isProcessing.set(false)
        }
    }

    /**
     * 查询最新截屏
     */
    private suspend fun queryLatestScreenshot(): ScreenshotInfo? = withContext(Dispatchers.IO) {
        // Uses the application's resolver rather than the activity's; with no application instance
        // the result is simply null.
        val context = BaseApplication.getInstance()?.contentResolver ?: return@withContext null

        // 针对不同 Android 版本优化查询
        val sortOrder = "${MediaColumns.DATE_ADDED} DESC, ${MediaColumns.DATE_MODIFIED} DESC LIMIT $QUERY_LIMIT"

        // 只查询最近的图片，减少查询量
        val mimeTypes = arrayOf("image/png", "image/jpeg", "image/jpg")
        // Builds "mime_type IN (?, ?, ?) AND date_added > ?": one placeholder per MIME type plus
        // one for the time bound.
        val selection = "${MediaColumns.MIME_TYPE} IN (${mimeTypes.map { "?" }.joinToString(", ")}) " +
                "AND ${MediaColumns.DATE_ADDED} > ?"

        // date_added is stored in seconds, hence the division; this value is appended last to
        // match the final placeholder.
        val oneMinuteAgo = (System.currentTimeMillis() / 1000) - 60 // 1分钟前的时间戳
        val selectionArgs = mimeTypes + oneMinuteAgo.toString()

        // On R+ sorting, limit and selection go through Bundle query args; older versions use the
        // sortOrder string with LIMIT appended.
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 使用新的 API
            val bundle = Bundle().apply {
                putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaColumns.DATE_ADDED))
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                putInt(ContentResolver.QUERY_ARG_LIMIT, QUERY_LIMIT)
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            }
            context.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaProjections, bundle, null)
        } else {
            // 旧版本使用传统查询
            context.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaProjections,
                selection,
                selectionArgs,
                sortOrder
            )
        }

        // The cursor is closed inside processCursor by use.
        processCursor(cursor)
    }

    /**
     * 从查询结果中解析截屏信息
     */
    private fun processCursor(cursor: Cursor?): ScreenshotInfo? {
        // use closes the cursor on every exit, including the early returns below.
        cursor?.use { c ->
            if (c.moveToFirst()) {
                val path = c.getString(c.getColumnIndexOrThrow(MediaColumns.DATA))
                // Converted from seconds to milliseconds so it can be compared with
                // startListenTime and currentTimeMillis.
                val addTime = c.getLong(c.getColumnIndexOrThrow(MediaColumns.DATE_ADDED)) * 1000

                // 检查是否已处理过该文件
                if (path in lastProcessedPath) {
                    // A path already reported is skipped, so repeated change events for one file
                    // post at most once per registration.
                    return null
                }

                // 时间有效性验证
                if (!isTimeValid(addTime)) {
                    LogUtil.d(TAG, "Screenshot time is invalid: $addTime")
                    return null
                }

                // 路径包含截屏关键词或截屏文件夹
                if (!isScreenshotPath(path)) {
                    LogUtil.d(TAG, "Not a screenshot: $path")
                    return null
                }

                // Pre-Q rows have no width or height in the projection, so 0 is reported there.
                val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    c.getInt(c.getColumnIndexOrThrow(MediaColumns.WIDTH))
                } else 0

                val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    c.getInt(c.getColumnIndexOrThrow(MediaColumns.HEIGHT))
                } else 0

                // 标记为已处理
                lastProcessedPath.add(path)

                return ScreenshotInfo(
                    path = path,
                    addTime = addTime,
                    width = width,
                    height = height,
                    isFromScreenshot = true
                )
            }
        }

        return null
    }

    /**
     * 检查截屏时间是否有效
     */
    private fun isTimeValid(fileTime: Long): Boolean {
        // With no registration time there is nothing to compare, so any time passes.
        if (startListenTime == 0L) return true

        val currentTime = System.currentTimeMillis()

        // 文件时间不能早于监听开始时间 (in whole seconds: date_added has no milliseconds, so a shot
        // in the second listening began would otherwise count as earlier)
        if (fileTime < startListenTime / 1000 * 1000) return false

        // 文件时间与当前时间不能相差过长
        val timeDiff = currentTime - fileTime
        // Example: startListenTime 5_500 floors to 5_000; a file added at second 5 gives 5_000 and
        // passes the first test, but at currentTime 16_000 the difference is 11_000 > 10_000, so
        // it is rejected.
        return timeDiff <= MAX_COST_TIME
    }

    /**
     * 判断是否为截屏文件
     */
    private fun isScreenshotPath(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false

        // The whole path is lowered, so folder names as well as file names can match a keyword.
        val lowerPath = path.lowercase(Locale.getDefault())

        // 检查路径关键词
        for (keyword in screenshotKeywords) {
            // Matching is by substring anywhere in the path; the first hit returns true.
            if (lowerPath.contains(keyword)) {
                return true
            }
        }

        // 检查路径中是否包含常见的截屏文件夹名称
        if (lowerPath.contains("pictures/screenshots") ||
            lowerPath.contains("pictures/screenshot") ||
            lowerPath.contains("dcim/screenshots") ||
            lowerPath.contains("dcim/screenshot")) {
            // Folder checks apply only when no keyword matched above.
            return true
        }

        return false
    }

    /**
     * 清理资源
     */
    override fun onCleared() {
        // Registrations are not removed here; they are removed only by calling
        // unregisterContentObserver.
        super.onCleared()
        LogUtil.d(TAG, "ViewModel cleared")
    }
}
