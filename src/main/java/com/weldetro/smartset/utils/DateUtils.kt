/*
 * Formats dates for display, either in the default locale's short style or by reparsing an API
 * timestamp into a DateFormatType pattern.
 */
package com.weldetro.smartset.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.getDateByLocate() = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(this)

fun String.convertApiToClientDateFormat(dateFormatType: DateFormatType): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    val outputFormat = SimpleDateFormat(dateFormatType.format, Locale.US)
    // The quoted 'Z' is literal text, so the timestamp is parsed in the default time zone. Text
    // that does not match the pattern makes parse throw ParseException.
    val date = inputFormat.parse(this)
    return if (date == null) {
        ""
    } else {
        outputFormat.format(date)
    }
}
