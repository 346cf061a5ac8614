/*
 * Groups wall-clock, elapsed-realtime, uptime and nanosecond clock readings behind one injectable
 * interface.
 */
package com.weldetro.crash_detect.domain.datasource.time

interface TimeProvider {

    val currentTimeMillis: Long
    val elapsedRealtimeNanos: Long
    val uptimeMillis: Long
    val nanoTime: Long

}
