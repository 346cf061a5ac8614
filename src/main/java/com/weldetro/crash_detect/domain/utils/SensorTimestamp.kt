/*
 * Turns clock readings into the time elapsed since a start, cut down to a multiple of interval.
 * The start is 0 until setStartTimestamp sets it.
 */
package com.weldetro.crash_detect.domain.utils

import com.weldetro.crash_detect.domain.datasource.time.TimeProvider

private const val TAG = "SensorTimestamp"

class SensorTimestamp(
    private val timeProvider: TimeProvider,
    var interval: Int = 1
) {
    private var startTimestamp: Long = 0

    fun setStartTimestamp(timestamp: Long) {
        startTimestamp = timestamp
    }

    fun updateInterval(interval: Int){
        this.interval = interval
    }

    fun calculateTimestamp(currentMillis: Long): Int {
        val elapsedMillis = (currentMillis - startTimestamp).toInt()
        // Integer division drops the remainder: start 1000, reading 1257 and interval 20 give an
        // elapsed time of 257 and a result of 240.
        val quantizedElapsedMillis = (elapsedMillis / interval) * interval
        return quantizedElapsedMillis
    }

    fun getTimestamp(): Long {
        val currentMillis = timeProvider.currentTimeMillis
        val elapsedMillis = currentMillis - startTimestamp
        val quantizedElapsedMillis = (elapsedMillis / interval) * interval
        return quantizedElapsedMillis
    }
}
