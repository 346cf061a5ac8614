/*
 * Ride totals for updating or completing a ride; every field is nullable, so any of them may be
 * left unset.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class CompleteRideBody(
    @SerializedName("distance_m")
    val distance: Long?,
    @SerializedName("time_sec")
    val duration: Long?,
    @SerializedName("completed_by")
    val completedBy: String?,
)
