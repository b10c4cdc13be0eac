package com.garterix.driver.voice.recording

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.garterix.baselibrary.log.LogUtil
import java.io.File

/**
 * 音频格式转换工具类
 * M4A (AAC) -> MP3 (LAME)
 *
 * 优化说明：
 * 1. 使用 Mono 单声道
 * 2. 码率 48kbps，兼顾质量和大小
 */
object AudioConverter {

    /**
     * 将 M4A 文件转换为 MP3 格式
     * @param m4aFile 源 M4A 文件
     * @param mp3File 输出 MP3 文件
     * @return 转换是否成功
     */
    fun convertM4aToMp3(m4aFile: File, mp3File: File): Boolean {
        return try {
            LogUtil.d("音频转换开始: ${m4aFile.name} -> ${mp3File.name}")
            
            // 检查源文件
            if (!m4aFile.exists() || m4aFile.length() <= 0) {
                LogUtil.e("源音频文件不存在或为空: ${m4aFile.absolutePath}")
                return false
            }

            // 如果目标文件已存在，先删除
            if (mp3File.exists()) {
                mp3File.delete()
            }

            // 构建 FFmpeg 命令
            // -y: 覆盖已存在的输出文件
            // -i: 输入文件
            // -vn: 禁止视频流（音频文件不需要）
            // -acodec libmp3lame: 使用 LAME MP3 编码器
            // -ac 1: 单声道（优化：减小文件大小）
            // -ar 16000: 采样率 16kHz（优化：语音优化）
            // -b:a 48k: 码率 48kbps（优化：语音优化，兼顾质量和大小）
            val command = "-y -i \"${m4aFile.absolutePath}\" -vn -acodec libmp3lame -ac 1 -ar 16000 -b:a 48k \"${mp3File.absolutePath}\""

            // 执行转换
            val session = FFmpegKit.execute(command)
            val returnCode = session.returnCode

            // Success needs both a success return code and a non-empty output file; otherwise any
            // partial output is deleted and false is returned.
            if (ReturnCode.isSuccess(returnCode) && mp3File.exists() && mp3File.length() > 0) {
                LogUtil.d("音频转换完成: ${mp3File.name}, 大小: ${mp3File.length() / 1024}KB")
                true
            } else {
                LogUtil.e("音频转换失败: returnCode=$returnCode")
                // 删除失败的输出文件
                if (mp3File.exists()) {
                    mp3File.delete()
                }
                false
            }
        } catch (e: Exception) {
            LogUtil.e("音频转换失败: ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取 MP3 文件名
     * @param m4aFileName M4A 文件名
     * @return MP3 文件名
     */
    fun getMp3FileName(m4aFileName: String): String {
        // Every ".m4a" in the name is replaced, in any case, not only the suffix; "a.m4a.M4A"
        // becomes "a.mp3.mp3", and names without it come back unchanged.
        return m4aFileName.replace(".m4a", ".mp3", ignoreCase = true)
    }

    /**
     * 检查转换是否可用
     */
    fun isConversionSupported(): Boolean {
        return true
    }
}
