/*
 * Holds one survey answer: whether a cancelled accident was a real accident.
 */
package com.weldetro.crash_detect.domain.models.ride.accident

data class Questions(
    val accidentCancelledIsRealAccident: Boolean
)
