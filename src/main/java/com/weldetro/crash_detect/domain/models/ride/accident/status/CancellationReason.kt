/*
 * Enumerates four cancellation reasons: by criteria, by user, not enough data, unknown.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.status

enum class CancellationReason {
    BY_CRITERIA,
    BY_USER,
    BY_NOT_ENOUGH_DATA,
    UNKNOWN
}
