/*
 * Holds one riding session parsed from JSON: its id, its date as a raw string, the device and its
 * rides.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class RidingSessionRemoteModel(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("session_date") val sessionData: String,
    val device: Device,
    val rides: List<RideDataRemoteModel>
)
