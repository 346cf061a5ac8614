/*
 * Carries one ride from the server; Gson maps each JSON key named in SerializedName onto a
 * property, nesting accidents as AccidentResponse items.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response

import com.weldetro.crash_detect.domain.models.ride.status.RideStatus
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only id and status are typed non-null; timestamps, userId and accidents may arrive null.
 */
data class RideResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("created_at")
    val created: Date?,
    @SerializedName("updated_at")
    val updated: Date?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("status")
    val status: RideStatus,
    @SerializedName("started_at")
    val started: Date?,
    @SerializedName("completed_at")
    val completed: Date?,
    @SerializedName("accidents")
    val accidents: List<AccidentResponse>?
)
