/*
 * Enumerates ride states: in progress, completed, or unknown.
 */
package com.weldetro.crash_detect.domain.models.ride.status

enum class RideStatus {
    IN_PROGRESS,
    COMPLETED,
    UNKNOWN
}
