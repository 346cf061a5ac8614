/*
 * Calls a listener once per period for a bounded time, reporting elapsed uptime from the
 * TimeProvider; each schedule call replaces any earlier run.
 */
package com.weldetro.crash_detect.domain.utils.timer

import com.weldetro.crash_detect.domain.datasource.time.TimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

internal class ScheduledTimer(
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val timeProvider: TimeProvider,
) : BaseTimer(dispatcher) {

    fun schedule(
        duration: Duration,
        period: Duration,
        initialDelay: Duration = Duration.ZERO,
        listener: (passedTimeMillis: Long) -> Unit,
    ) {
        // Cancels a run in progress, so only the newest schedule reports.
        schedulerJob.cancel()
        schedulerJob = launch {
            // Start is read before the initial delay, so that delay counts toward duration.
            val start = timeProvider.uptimeMillis
            delay(initialDelay)
            while (true) {
                val passed = timeProvider.uptimeMillis - start
                if (passed > duration.inWholeMilliseconds) break
                // report the passed time rounded down to the last period boundary
                val remainder = passed.mod(period.inWholeMilliseconds)
                listener(passed - remainder)
                delay(period)
            }
            listener(duration.inWholeMilliseconds)
            stop()
        }
    }

    fun isActive(): Boolean = schedulerJob.isActive
}
