/*
 * Creates a Timer that runs an action repeatedly at a fixed rate, and returns null instead of
 * throwing if creating or scheduling it fails.
 */
package com.weldetro.crash_detect.utils.system

import java.util.Timer
import java.util.TimerTask

internal fun safeFixedRateTimer(
    name: String? = null,
    daemon: Boolean = false,
    initialDelay: Long = 0,
    period: Long,
    action: TimerTask.() -> Unit
) = try {
    (if (name == null) Timer(daemon) else Timer(name, daemon)).apply {
        scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // The receiver is this TimerTask, so the action can cancel itself.
                action.invoke(this)
            }
        }, initialDelay, period)
    }
} catch (e: Exception) {
    null
}
