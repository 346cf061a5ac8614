/*
 * Date patterns that convertApiToClientDateFormat uses for its output.
 */
package com.weldetro.smartset.utils

enum class DateFormatType(val format: String) {
    DATE_FORMAT_FULL("MMMM dd, yyyy"),
    DATE_FORMAT_SHORT("MMMM dd"),
    DATE_FORMAT_MEDIUM_HOUR_MINUTE("MM/dd/yyyy \u2022 HH:mm")
}
