/*
 * Describes one accident in a ride, with its status, cancellation reason, whether contacts were
 * notified, its creation time as a string, and the algorithms attached.
 */
package com.weldetro.crash_detect.domain.models.ride.accident

import com.weldetro.crash_detect.domain.models.ride.accident.algorithm.Algorithm
import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.accident.status.CancellationReason

data class Accident(
    val id: String,
    val rideId: String,
    val deviceSerial: String?,
    val status: AccidentStatus,
    val isContactsNotified: Boolean,
    val cancellation: CancellationReason,
    val createdAt: String,
    val algorithms: List<Algorithm>,
) {
    /**
     * Returns true only while status equals DETECTED; any other AccidentStatus gives false.
     */
    fun isDetected() = status == AccidentStatus.DETECTED
}
