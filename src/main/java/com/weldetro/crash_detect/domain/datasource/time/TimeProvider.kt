package com.weldetro.crash_detect.domain.datasource.time

/**
 * Clock reads sit behind this interface so they can be replaced, e.g. by fixed values.
 */
interface TimeProvider {

    fun getCurrentTimeMillis(): Long
    fun getElapsedRealtimeNanos(): Long
    fun getUptimeMillis(): Long
    fun getNanoTime(): Long

}
