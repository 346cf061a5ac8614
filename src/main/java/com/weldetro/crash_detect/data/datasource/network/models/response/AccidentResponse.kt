/*
 * Server record of one accident, read by Gson from snake_case keys; status and cancellation map to
 * domain enums, while createdAt is kept as an unparsed string.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response

import com.weldetro.crash_detect.domain.models.ride.accident.status.AccidentStatus
import com.weldetro.crash_detect.domain.models.ride.accident.status.CancellationReason
import com.google.gson.annotations.SerializedName

data class AccidentResponse(
    @SerializedName("id") val id: String,
    @SerializedName("ride_id") val rideId: String?,
    @SerializedName("device_serial") val deviceSerial: String?,
    @SerializedName("status") val status: AccidentStatus,
    @SerializedName("is_contacts_notified") val isContactsNotified: Boolean,
    @SerializedName("canceled_reason") val cancellation: CancellationReason?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("algorithms") val algorithms: List<AlgorithmResponse>?
)
