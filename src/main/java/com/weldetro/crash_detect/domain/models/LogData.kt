/*
 * Bundles a raw byte payload with optional accident and ride ids, its SubmitDataParam and an
 * optional location, and overrides equality so two instances with equal fields match.
 */
package com.weldetro.crash_detect.domain.models

import com.weldetro.crash_detect.domain.models.location.LocationData
import com.weldetro.crash_detect.domain.models.ride.accident.param.SubmitDataParam

data class LogData(
    val accidentId: String?,
    val rideId: String?,
    val data: ByteArray,
    val param: SubmitDataParam,
    val location: LocationData?
) {
    // The byte payload is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a LogData.
        if (javaClass != other?.javaClass) return false

        other as LogData

        if (accidentId != other.accidentId) return false
        if (rideId != other.rideId) return false
        if (!data.contentEquals(other.data)) return false
        if (param != other.param) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accidentId?.hashCode() ?: 0
        result = 31 * result + (rideId?.hashCode() ?: 0)
        // contentHashCode keeps hashing consistent with contentEquals, so equal payloads held in
        // different arrays hash alike.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + param.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }
}
