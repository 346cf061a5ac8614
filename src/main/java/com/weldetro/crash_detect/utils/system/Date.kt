/*
 * Formats a Date as UTC text with milliseconds.
 */
package com.weldetro.crash_detect.utils.system

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ISO 8601 in UTC with milliseconds, e.g. 2024-05-01T10:15:30.000Z.
 */
fun Date.getUtcString(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // Without this line the device's default zone would be used while the literal Z still
        // claims UTC.
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(this)
