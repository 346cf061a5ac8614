/*
 * Gson maps one numbered ride and its grouped event records from JSON into this model.
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class RideDataRemoteModel(
    @SerializedName("ride_number") val rideNumber: Int,
    @SerializedName("events") val events: RideEventsRemoteModel
)
