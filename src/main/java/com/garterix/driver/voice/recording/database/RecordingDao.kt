/*
 * Declares the Room access methods for the recording_files table. Room generates each suspend
 * method from its annotation or its SQL, so the column names in the queries must match the
 * RecordingEntity properties.
 */
package com.garterix.driver.voice.recording.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * 录音数据访问对象
 */
@Dao
interface RecordingDao {
    @Insert
    suspend fun insert(recording: RecordingEntity): Long

    @Update
    suspend fun update(recording: RecordingEntity)

    @Delete
    suspend fun delete(recording: RecordingEntity)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM recording_files WHERE id = :id")
    suspend fun getById(id: Long): RecordingEntity?

    @Query("SELECT * FROM recording_files ORDER BY startTime DESC")
    suspend fun getAllRecordings(): List<RecordingEntity>

    /**
     * Rows come back oldest first by startTime.
     */
    @Query("SELECT * FROM recording_files WHERE folderName = :folderName ORDER BY startTime ASC")
    suspend fun getRecordingsByFolder(folderName: String): List<RecordingEntity>

    /**
     * Pending rows are those with the flag stored as 0, returned oldest first.
     */
    @Query("SELECT * FROM recording_files WHERE isUploaded = 0 ORDER BY startTime ASC")
    suspend fun getUnuploadedRecordings(): List<RecordingEntity>

    /**
     * Sets only the upload flag. An id with no row changes nothing.
     */
    @Query("UPDATE recording_files SET isUploaded = 1 WHERE id = :id")
    suspend fun markAsUploaded(id: Long)

    /**
     * LIMIT 1 is used because filePath is not declared unique. Returns null when no row matches.
     */
    @Query("SELECT * FROM recording_files WHERE filePath = :filePath LIMIT 1")
    suspend fun getByFilePath(filePath: String): RecordingEntity?

    @Query("SELECT MAX(seqNo) FROM recording_files WHERE drvOrderId = :drvOrderId")
    suspend fun getMaxSeqNo(drvOrderId: String): Int?

    /**
     * 删除所有录音记录
     */
    @Query("DELETE FROM recording_files")
    suspend fun deleteAll()
}
