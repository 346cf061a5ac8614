/*
 * Carries a timer tick, a finished flag and an accident id that may be null.
 */
package com.weldetro.crash_detect.domain.models.ride.accident

data class AccidentTimer(
    val accidentId: String?,
    val tick: Long,
    val isFinished: Boolean
)
