/*
 * Converts millisecond durations with TimeUnit, which truncates, and formats them as minutes
 * followed by zero-padded seconds. Int.dp scales a value by the system display density.
 */
package com.weldetro.smartset.extensions

import android.content.res.Resources
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

fun Long.formatLongToTimeString() : String {
    // Keeps the seconds left after whole minutes: 125000 ms gives 2 minutes and 125 - 120 = 5
    // seconds, shown as 2:05. Minutes are not capped, so 3700000 ms shows as 61:40.
    return String.format(
        Locale.getDefault(), TIME_STRING_FORMAT,
        convertToMinutes(),
        convertToSeconds() - convertToMinutes().convertMinutesToSeconds()
    )
}

fun Long.convertToMinutes(): Long {
    return TimeUnit.MILLISECONDS.toMinutes(this)
}

fun Long.convertToSeconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(this)
}

fun Long.convertToHours(): Long {
    return TimeUnit.MILLISECONDS.toHours(this)
}

fun Long.convertMinutesToSeconds(): Long {
    return TimeUnit.MINUTES.toSeconds(this)
}

fun Int.dp(): Int {
    return (this * Resources.getSystem().displayMetrics.density).roundToInt()
}

const val TIME_STRING_FORMAT = "%d:%02d"
