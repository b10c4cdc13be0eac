/*
 * Wraps another recording comparator and breaks its ties by ascending start time, for example
 * after EndTimeComparator, to order recordings that share an end time.
 */
package com.garterix.driver.voice.recording

import com.garterix.driver.voice.recording.database.RecordingEntity

/**
 * thenBy 拓展函数的简单实现（用于在比较器中链式排序）
 */
class StartTimeThenByComparator(
    private val comparator: Comparator<RecordingEntity>
): Comparator<RecordingEntity> {
    override fun compare(o1: RecordingEntity, o2: RecordingEntity): Int {
        val firstComparison = comparator.compare(o1, o2)
        return if (firstComparison == 0) {
            // 第一个比较器结果为0时，使用开始时间作为第二排序条件（升序）
            compareValues(o1.startTime, o2.startTime)
        } else {
            // A non-zero result passes through unchanged, so start time never overrides the
            // wrapped order.
            firstComparison
        }
    }
}
