/*
 * Uploads a local file to the COS upload URL carried in the given Data with one HTTP PUT on the IO
 * dispatcher, and returns true only for a 2xx response. A blank URL, a non-2xx status or any
 * exception is logged and yields false. Cancellation is rethrown instead. The connection is
 * disconnected in the finally block on every path.
 */
package com.garterix.driver.voice.recording

import com.garterix.baselibrary.log.LogUtil
import com.garterix.driver.me.bean.Data
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RecordingUploadManager.uploadFileToCos(
    file: File,
    cosInfo: Data,
    fileName: String
): Boolean {
    return withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            val uploadUrl = cosInfo.uploadUrl

            if (uploadUrl.isNullOrBlank()) {
                LogUtil.e("RecordingUploadManager", "COS 上传地址为空: $fileName")
                // This returns before any connection is opened, so the finally block sees null and
                // disconnects nothing.
                return@withContext false
            }

            // 根据文件名推断Content-Type
            val contentType = guessContentType(file.name)
            LogUtil.d("RecordingUploadManager", "开始上传文件到 COS, contentType: $contentType, 文件大小: ${file.length() / 1024}KB")

            val url = URL(uploadUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "PUT"
            // Both timeouts are 20000 ms, which is 20 seconds.
            connection.connectTimeout = 20000
            connection.readTimeout = 20000
            // doOutput must be true for the connection to accept a request body.
            connection.doOutput = true
            connection.useCaches = false

            // 设置请求头
            connection.setRequestProperty("Content-Type", contentType)
            // The declared length is read from file.length() before streaming, so it matches the
            // copied bytes only if the file does not change meanwhile.
            connection.setRequestProperty("Content-Length", file.length().toString())

            // 写入文件数据
            file.inputStream().use { inputStream ->
                connection.outputStream.use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.flush()
                }
            }

            // 检查响应
            val responseCode = connection.responseCode

            // For example, 200 or 204 counts as success, while 403 falls to the error branch.
            if (responseCode in 200..299) {
                LogUtil.d("RecordingUploadManager", "文件上传到 COS 成功: code=$responseCode, filePath=${cosInfo.filePath}")
                true
            } else {
                // 读取错误信息失败时按空信息处理
                val errorMsg = try {
                    // A null errorStream also gives an empty message.
                    connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                } catch (e: Exception) {
                    ""
                }
                LogUtil.e("RecordingUploadManager", "文件上传到 COS 失败: code=$responseCode, msg=$errorMsg")
                false
            }
        } catch (e: CancellationException) {
            LogUtil.d("RecordingUploadManager", "上传文件到 COS 任务被取消")
            // This catch must come before the generic Exception catch, or cancellation would be
            // swallowed and turned into false.
            throw e  // 重新抛出
        } catch (e: Exception) {
            LogUtil.e("RecordingUploadManager", "上传文件到 COS 异常: ${e.message}")
            e.printStackTrace()
            false
        } finally {
            // 确保释放资源
            connection?.disconnect()
        }
    }
}
