/*
 * Enumerates the three states an accident can take: suspected, canceled, detected.
 */
package com.weldetro.crash_detect.domain.models.ride.accident.status

enum class AccidentStatus {
    SUSPECTED,
    CANCELED,
    DETECTED
}
