package com.weldetro.smartset.data.mapping.analytics

import com.weldetro.smartset.domain.models.analytics.AppExitReason

/**
 * Maps Android ApplicationExitInfo reason codes to AppExitReason enum
 */
private fun Int.toAppExitReason(): AppExitReason = when (this) {
    // Codes are matched by number, so they must stay aligned with Android's ApplicationExitInfo
    // REASON_* values; any code outside 0..14 falls back to REASON_UNKNOWN.
    0 -> AppExitReason.REASON_UNKNOWN
    1 -> AppExitReason.REASON_EXIT_SELF
    2 -> AppExitReason.REASON_SIGNALED
    3 -> AppExitReason.REASON_LOW_MEMORY
    4 -> AppExitReason.REASON_CRASH
    5 -> AppExitReason.REASON_CRASH_NATIVE
    6 -> AppExitReason.REASON_ANR
    7 -> AppExitReason.REASON_INITIALIZATION_FAILURE
    8 -> AppExitReason.REASON_PERMISSION_CHANGE
    9 -> AppExitReason.REASON_EXCESSIVE_RESOURCE_USAGE
    10 -> AppExitReason.REASON_USER_REQUESTED
    11 -> AppExitReason.REASON_USER_STOPPED
    12 -> AppExitReason.REASON_DEPENDENCY_DIED
    13 -> AppExitReason.REASON_OTHER
    14 -> AppExitReason.REASON_FREEZER
    else -> AppExitReason.REASON_UNKNOWN
}

/**
 * Converts Android ApplicationExitInfo reason code to string representation of [AppExitReason]
 * @param reason Android ApplicationExitInfo.REASON_* constant
 * @return String name of the corresponding AppExitReason enum value
 */
fun convertToStringReason(reason: Int) = reason.toAppExitReason().name
