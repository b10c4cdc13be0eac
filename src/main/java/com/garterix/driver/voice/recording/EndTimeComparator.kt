/*
 * Orders recordings by ascending end time, and any recording whose end time is zero or negative
 * sorts last.
 */
package com.garterix.driver.voice.recording

import com.garterix.driver.voice.recording.database.RecordingEntity

/**
 * 结束时间比较器：结束时间0按大处理
 */
class EndTimeComparator : Comparator<RecordingEntity> {
    override fun compare(o1: RecordingEntity, o2: RecordingEntity): Int {
        // For example, an end time of 0 becomes Long.MAX_VALUE, so it sorts after 1500.
        val time1 = if (o1.endTime > 0) o1.endTime else Long.MAX_VALUE
        val time2 = if (o2.endTime > 0) o2.endTime else Long.MAX_VALUE
        return compareValues(time1, time2)
    }
}
