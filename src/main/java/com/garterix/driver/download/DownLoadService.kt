/*
 * Downloads an APK through the system DownloadManager into the app's downloads folder and reports
 * percentage progress by polling on the main thread every 100 ms. When the download finishes it
 * launches the package installer. download() takes an atomic flag, enqueues the request, starts
 * polling and registers a completion receiver. The receiver matches the stored download ID and
 * queries the final status, then reports the result through updateCallback. cleanup() unregisters
 * the receiver, stops polling and clears the flag so another download can start. The static
 * install flow first opens the unknown-sources settings screen on API 26+ when install permission
 * is lacking.
 */
package com.garterix.driver.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider

import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.Utils

import java.io.File
import java.text.NumberFormat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 文件下载管理类
 * 功能：管理文件下载，提供进度回调和完成通知
 */
class DownLoadService(private val context: Context) {

    // 常量
    companion object {
        private const val TAG = "DownLoadService"
        
        private const val QUERY_PROGRESS_INTERVAL = 100L // 进度查询间隔(毫秒)
        
        /**
         * Process-wide flag that is set when the settings screen is opened. Once it is set, later
         * install attempts skip the permission check and go straight to the installer.
         */
        private var isInstallPermissionGranted = false
        
        fun getDownloadFileName(context: Context): String {
            return "file://" + context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + getApkName(context)
        }
        
        
        fun getApkName(context: Context): String {
            // The name depends only on the app version name, so each version gets its own file and
            // a repeat download of the same version targets the same path.
            return "Muzhi_${Utils.getVersionName()}.apk"
        }
        
        /**
         * 获取APK文件
         */
        fun getApkFile(context: Context): File {
            return File(getApkFolder(context), getApkName(context))
        }
        
        /**
         * 获取APK文件夹路径
         */
        fun getApkFolder(context: Context): String {
            // Falls back to internal filesDir when getExternalFilesDir returns null, for example
            // when external storage is unavailable.
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath 
                ?: context.filesDir.absolutePath
        }
        
        /**
         * 检查缓存APK文件是否存在
         */
        fun isCacheApkFileExists(context: Context): Boolean {
            val file = getApkFile(context)
            // A zero-length file counts as absent, so an empty leftover from a download is not
            // treated as a usable cache.
            return file.exists() && file.length() > 0
        }
        
        /**
         * 删除缓存的APK文件
         */
        fun deleteCacheApkFile(context: Context) {
            // The delete result is ignored, and a missing file raises no error.
            getApkFile(context).delete()
        }
        
        /**
         * 现代安装方式
         * @param context 上下文
         * @param filePath APK文件路径
         */
        fun openApkNew(context: Context, filePath: String) {
            // A missing file is logged and the method returns. Any exception from the install flow
            // is logged rather than thrown to the caller.
            try {
                val file = File(filePath)
                if (!file.exists()) {
                    LogUtil.e("安装文件不存在: $filePath")
                    return
                }
                
                // Android 8.0+ (API 26+) 需要安装权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startInstallWithPermissionCheck(context, file)
                } else {
                    startInstallWithFileProvider(context, file)
                }
                
            } catch (e: Exception) {
                LogUtil.e("打开APK失败", e)
            }
        }
        
        /**
         * 带权限检查的安装方式
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun startInstallWithPermissionCheck(context: Context, file: File) {
            // Installation proceeds when the system already allows this app to install packages,
            // or when a settings request has already been made in this process.
            if (!hasInstallPermission(context) && !isInstallPermissionGranted) {
                requestInstallPermission(context)
            } else {
                startInstallWithFileProvider(context, file)
            }
        }
        
        /**
         * 检查安装权限
         */
        private fun hasInstallPermission(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.packageManager.canRequestPackageInstalls()
            } else {
                true
            }
        }
        
        /**
         * 请求安装权限
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun requestInstallPermission(context: Context) {
            // The flag is set before the settings screen opens, so any later call in this process
            // skips the permission check.
            isInstallPermissionGranted = true
            val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            intent.data = Uri.parse("package:${context.packageName}")
            // NEW_TASK lets the activity start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        
        /**
         * 使用FileProvider安装
         */
        private fun startInstallWithFileProvider(context: Context, file: File) {
            try {
                // The authority must match a provider declared as packageName + ".fileprovider".
                // If the file lies outside that provider's configured paths, getUriForFile throws
                // and the legacy path is tried.
                val apkUri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(apkUri, "application/vnd.android.package-archive")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The read grant lets the installer open the content URI that this app owns.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                
                context.startActivity(intent)
                
            } catch (e: Exception) {
                LogUtil.e("FileProvider安装失败", e)
                // 降级到传统方式
                startInstallLegacy(context, file)
            }
        }
        
        /**
         * 传统安装方式
         */
        private fun startInstallLegacy(context: Context, file: File) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // A raw file URI is used here. On newer API levels startActivity can throw for
                    // it, and that exception is only logged.
                    setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.e("传统安装方式失败", e)
            }
        }
    }

    // 下载状态
    private val isDownloading = AtomicBoolean(false)

    // 回调接口
    var updateCallback: UpdateCallBack? = null
    /**
     * progCallback runs on the main thread because polling is posted to mainHandler.
     */
    var progressCallback: ProgressCallBack? = null

    // 下载管理器和ID
    private var downloadManager: DownloadManager? = null
    /**
     * Stays 0 until enqueue returns. The completion receiver compares broadcast IDs with it, so
     * only this download triggers the status check.
     */
    private var downloadId: Long = 0

    // 主线程Handler用于进度查询
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 进度查询Runnable
     */
    private val queryRunnable = object : Runnable {
        // Queries once, then re-posts itself while the downloading flag is set. Polling ends when
        // cleanup clears the flag and removes pending posts, or when the download reaches its full
        // size.
        override fun run() {
            queryDownloadProgress()
            if (isDownloading.get()) {
                mainHandler.postDelayed(this, QUERY_PROGRESS_INTERVAL)
            }
        }
    }

    /**
     * 下载完成广播接收器
     */
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                val completedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Completion broadcasts for other downloads are ignored.
                if (completedDownloadId == downloadId) {
                    checkDownloadStatus()
                }
            }
        }
    }

    /**
     * 开始下载
     */
    fun download(url: String) {
        // compareAndSet lets only one download run per instance. A second call returns immediately
        // with no callback.
        if (!isDownloading.compareAndSet(false, true)) {
            LogUtil.w("下载正在进行中，忽略重复请求")
            return
        }

        // enqueueDownload runs before polling starts so that downloadId is set by the first query.
        // Any exception here clears the flag and reports false.
        try {
            // 准备下载目录
            prepareDownloadDirectory()

            // 创建下载请求
            val request = createDownloadRequest(url)

            // 开始下载
            enqueueDownload(request)

            // 开始进度查询
            startProgressQuery()

            // 注册广播接收器
            registerDownloadReceiver()

        } catch (e: Exception) {
            isDownloading.set(false)
            LogUtil.e("下载初始化失败", e)
            updateCallback?.callback(false)
        }
    }

    /**
     * 清理下载资源
     */
    fun cleanup() {
        // Can be called more than once. A second unregister throws, but that is caught and logged.
        unregisterDownloadReceiver()
        stopProgressQuery()
        isDownloading.set(false)
    }

    /**
     * 准备下载目录
     */
    private fun prepareDownloadDirectory() {
        val folder = File(getApkFolder(context))
        if (!folder.exists()) {
            // The mkdirs result is not checked, so a directory that cannot be created surfaces
            // later as a DownloadManager failure.
            folder.mkdirs()
        }
    }

    /**
     * 创建下载请求
     */
    private fun createDownloadRequest(url: String): DownloadManager.Request {
        val uri = Uri.parse(url)
        LogUtil.d("下载URI: $uri")
        val request = DownloadManager.Request(uri).apply {
            // 禁止漫游时下载
            setAllowedOverRoaming(false)
            // 设置通知显示
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            setVisibleInDownloadsUi(false)
            // 设置下载文件保存路径
            val outputFile = getApkFile(context)
            LogUtil.d("APK保存路径: ${outputFile.absolutePath}")
            // The destination is the same path that handleDownloadSuccess and isCacheApkFileExists
            // check.
            setDestinationUri(Uri.fromFile(outputFile))
        }
        return request
    }

    /**
     * 添加到下载队列
     */
    private fun enqueueDownload(request: DownloadManager.Request) {
        // The manager is fetched once and reused. If the service is missing, IllegalStateException
        // is thrown and download() catches it as an initialization failure.
        downloadManager = downloadManager ?: context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        downloadManager?.let {
            downloadId = it.enqueue(request)
            LogUtil.d("下载ID: $downloadId")
        } ?: throw IllegalStateException("无法获取DownloadManager服务")
    }

    /**
     * 注册下载接收器
     */
    private fun registerDownloadReceiver() {
        try {
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // The flag argument depends on the API level, because registerReceiver requires an
            // explicit export flag from API 33. A registration failure is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(downloadCompleteReceiver, filter, Context.RECEIVER_EXPORTED)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(downloadCompleteReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(downloadCompleteReceiver, filter)
            }
        } catch (e: Exception) {
            LogUtil.e("注册下载接收器失败", e)
        }
    }

    /**
     * 注销下载接收器
     */
    private fun unregisterDownloadReceiver() {
        try {
            context.unregisterReceiver(downloadCompleteReceiver)
        } catch (e: Exception) {
            LogUtil.w("注销接收器失败", e)
        }
    }

    /**
     * 检查下载状态
     */
    private fun checkDownloadStatus() {
        // Runs on the completion broadcast. Statuses other than success or failure change nothing,
        // and `use` closes the cursor. A query error reports false and cleans up.
        val query = DownloadManager.Query().setFilterById(downloadId)

        try {
            downloadManager?.query(query)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> handleDownloadSuccess()
                        DownloadManager.STATUS_FAILED -> handleDownloadFailure()
                        else -> {
                            // 其他状态，继续等待
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e("检查下载状态失败", e)
            updateCallback?.callback(false)
            cleanup()
        }
    }

    /**
     * 处理下载成功
     */
    private fun handleDownloadSuccess() {
        try {
            val apkFile = getApkFile(context)
            // Success also requires a non-empty file. The installer is posted to the main handler,
            // so callback(true) fires before it starts, and finally runs cleanup on every path.
            if (apkFile.exists() && apkFile.length() > 0) {
                mainHandler.post { openApkNew(context, apkFile.absolutePath) }
                updateCallback?.callback(true)
            } else {
                LogUtil.e("下载文件不存在: ${apkFile.absolutePath}")
                updateCallback?.callback(false)
            }
        } catch (e: Exception) {
            LogUtil.e("处理下载成功时出错", e)
            updateCallback?.callback(false)
        } finally {
            cleanup()
        }
    }

    /**
     * 处理下载失败
     */
    private fun handleDownloadFailure() {
        LogUtil.e("下载失败")
        // Shows a toast as well as reporting false, then cleans up.
        ToastUtils.show("下载失败")
        updateCallback?.callback(false)
        cleanup()
    }

    /**
     * 开始进度查询
     */
    private fun startProgressQuery() {
        // The first query runs on the next turn of the main looper, and later ones follow every
        // 100 ms.
        mainHandler.post(queryRunnable)
    }

    /**
     * 停止进度查询
     */
    private fun stopProgressQuery() {
        mainHandler.removeCallbacks(queryRunnable)
    }

    /**
     * 查询下载进度
     */
    private fun queryDownloadProgress() {
        // DownloadManager reports the total size as unknown until the server supplies it, so no
        // progress is sent while total is not positive. Polling stops once the downloaded size
        // reaches the total, independently of the completion broadcast.
        val query = DownloadManager.Query().setFilterById(downloadId)

        try {
            downloadManager?.query(query)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))

                    if (total > 0) {
                        val progress = calculateProgress(downloaded, total)
                        progressCallback?.progCallback(progress)

                        // 如果下载完成，停止查询
                        if (downloaded >= total) {
                            stopProgressQuery()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e("查询下载进度失败", e)
        }
    }

    /**
     * 计算下载进度百分比
     */
    private fun calculateProgress(downloaded: Int, total: Int): Int {
        if (total <= 0) return 0
        val percentFormat = NumberFormat.getInstance().apply {
            maximumFractionDigits = 0
        }
        // The percentage is formatted with no fraction digits and parsed back to an integer. For
        // example, 1,234 of 10,000 bytes gives 12.34, which formats as "12" and returns 12.
        return percentFormat.format(downloaded.toFloat() / total * 100).toInt()
    }
}
