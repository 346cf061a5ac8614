/*
 * Measures recording time across pauses using the monotonic elapsedRealtime clock. While the timer
 * runs, it posts a tick to the main looper every 100 ms and hands the listener the total as hours,
 * minutes and seconds. start marks when the running segment begins, and pause adds that segment to
 * elapsedTime and stops the ticks. getTotalElapsedTime adds the still-open segment, if there is
 * one.
 */
package com.weldetro.smartset.mvp.voice_recording.recording

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.weldetro.smartset.extensions.convertToHours
import com.weldetro.smartset.extensions.convertToMinutes
import com.weldetro.smartset.extensions.convertToSeconds

private const val TIMER_FORMAT = "%02d:%02d:%02d"

class Timer( listener: OnTimerTickListener) {

    private val delay = 100L
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * This is the clock reading at the last start, and it is only used while the timer is running.
     */
    private var duration: Long = 0

    private var isRunning = false
    var elapsedTime: Long = 0
        private set

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // The runnable reposts itself before notifying, so ticks repeat every delay ms until
            // pause removes the callback.
            handler.postDelayed(this, delay)
            listener.onTimerTick(format())
        }
    }

    fun start() {
        // A call while the timer is running is ignored, so the segment start is not reset and no
        // second tick loop is posted.
        if (!isRunning) {
            duration = SystemClock.elapsedRealtime()
            isRunning = true
            handler.postDelayed(runnable, delay)
        }
    }

    fun pause() {
        if (isRunning) {
            // The segment length is added only here, so time spent paused is never counted.
            elapsedTime += (SystemClock.elapsedRealtime() - duration)
            isRunning = false
            handler.removeCallbacks(runnable)
        }
    }

    @Suppress("ForbiddenGetterOrSetter")
    fun getTotalElapsedTime(): Long{
        val durationSinceStopped = if (isRunning) {
            SystemClock.elapsedRealtime() - duration
        } else {
            0L
        }
        return elapsedTime + durationSinceStopped
    }

    /**
     * Seconds and minutes wrap at 60 while hours do not, and %02d pads each field to at least two
     * digits without cutting longer values.
     */
    fun format(): String {
        val totalSeconds = getTotalElapsedTime()
        val seconds = totalSeconds.convertToSeconds() % 60
        val minutes = totalSeconds.convertToMinutes() % 60
        val hours = totalSeconds.convertToHours()
        return String.format(TIMER_FORMAT, hours, minutes, seconds)
    }

    fun interface OnTimerTickListener {
        fun onTimerTick(duration: String?)
    }
}
