package com.garterix.driver.voice.recording.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 录音文件记录实体
 */
@Entity(tableName = "recording_files")
data class RecordingEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val folderName: String, // 文件夹名
    val drvOrderId: String, // 运单 ID
    val seqNo: Int, // 运单内序号
    val fileName: String, // 文件名
    val filePath: String, // 文件路径
    val startTime: Long, // 开始时间（毫秒）
    val endTime: Long, // 结束时间（毫秒）
    val duration: Long, // 时长（毫秒）
    val isUploaded: Boolean = false, // 是否已上传到服务器
    val createTime: Long = System.currentTimeMillis(), // 创建时间
)
