/*
 * Turns a free-trial expiration timestamp in milliseconds into zero-padded labels such as "03d"
 * and "06h", measuring the time left against the current clock.
 */
package com.weldetro.smartset.mvp.subscription.helpers

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun getFreeTrialDays(expirationTime: Long): String =
    "${getStringTime(getFreeTrialDaysLong(expirationTime))}d"

/**
 * The hours label is the hours left after whole days, plus one so a partial hour counts up: 1 day
 * 5 h 30 min left gives days 1 and hours 29 − 24 = 5, shown as "06h". When days were rounded up
 * the remainder goes negative and shows "00h".
 */
fun getFreeTrialHours(expirationTime: Long): String {
    val days = getFreeTrialDaysLong(expirationTime)
    val hours = getHours(expirationTime) - getDaysInHours(days)
    return "${getStringTime(if (hours >= 0) hours + 1 else 0)}h"
}

private fun getFreeTrialDaysLong(expirationTime: Long): Long {
    var days = getDays(expirationTime)
    // Rounds up when 23 or more hours remain past the whole days: 2 days 23.5 h left gives 71 − 48
    // = 23, so 3 days.
    if ((getHours(expirationTime) - getDaysInHours(days)) >= 23) days++
    return days
}

private fun getDays(expirationTime: Long) =
    TimeUnit.MILLISECONDS.toDays(getFreeTrialTime(expirationTime))

private fun getHours(expirationTime: Long) =
    TimeUnit.MILLISECONDS.toHours(getFreeTrialTime(expirationTime))

private fun getDaysInHours(days: Long) =
    TimeUnit.DAYS.toHours(days)

private fun getStringTime(time: Long) =
    if (time <= 9) "0$time" else "$time"

fun getFreeTrialTime(expirationTime: Long): Long {
    val currentTime: Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
    return expirationTime - currentTime
}
