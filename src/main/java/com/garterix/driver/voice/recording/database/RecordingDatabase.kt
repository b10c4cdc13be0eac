/*
 * Holds the one Room database that stores RecordingEntity rows. It is built on the first
 * getDatabase call and the same instance is returned after that.
 */
package com.garterix.driver.voice.recording.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * 录音数据库
 */
@Database(
    entities = [RecordingEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class RecordingDatabase : RoomDatabase() {
    abstract fun recordingDao(): RecordingDao

    companion object {
        /**
         * Volatile makes a built instance visible to other threads before they reach the lock.
         */
        @Volatile
        private var INSTANCE: RecordingDatabase? = null

        fun getDatabase(context: Context): RecordingDatabase {
            return INSTANCE ?: synchronized(this) {
                // The application context is used so that the database holds no Activity. Because
                // of the destructive fallbacks, a version change with no migration drops and
                // recreates the table, and the stored recordings are lost.
                val instance =
                    Room
                        .databaseBuilder(
                            context.applicationContext,
                            RecordingDatabase::class.java,
                            "recording_database",
                        ).fallbackToDestructiveMigration()
                        .fallbackToDestructiveMigrationOnDowngrade() // 添加降级迁移支持
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
