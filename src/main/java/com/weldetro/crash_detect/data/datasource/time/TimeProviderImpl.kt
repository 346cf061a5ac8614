/*
 * Exposes the wall clock and Android's monotonic clocks behind TimeProvider, each read fresh on
 * every access.
 */
package com.weldetro.crash_detect.data.datasource.time

import android.os.SystemClock
import com.weldetro.crash_detect.domain.datasource.time.TimeProvider

class TimeProviderImpl : TimeProvider {
    override val currentTimeMillis: Long
        get() = System.currentTimeMillis()
    /**
     * Stops while the device is in deep sleep, unlike elapsedRealtimeNanos, which keeps counting.
     */
    override val uptimeMillis: Long
        get() = SystemClock.uptimeMillis()
    override val nanoTime: Long
        get() = System.nanoTime()
    override val elapsedRealtimeNanos: Long
        get() = SystemClock.elapsedRealtimeNanos()
}
