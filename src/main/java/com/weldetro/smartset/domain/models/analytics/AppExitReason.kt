/*
 * Enum whose entry names copy the platform's exit reason constants, so an entry's name can be
 * reported as is; renaming an entry changes the reported text.
 */
package com.weldetro.smartset.domain.models.analytics

/**
 * Names of Android's ApplicationExitInfo REASON_* codes, reported by name.
 */
enum class AppExitReason {
    REASON_UNKNOWN,
    REASON_EXIT_SELF,
    REASON_SIGNALED,
    REASON_LOW_MEMORY,
    REASON_CRASH,
    REASON_CRASH_NATIVE,
    REASON_ANR,
    REASON_INITIALIZATION_FAILURE,
    REASON_PERMISSION_CHANGE,
    REASON_EXCESSIVE_RESOURCE_USAGE,
    REASON_USER_REQUESTED,
    REASON_USER_STOPPED,
    REASON_DEPENDENCY_DIED,
    REASON_OTHER,
    REASON_FREEZER
}
