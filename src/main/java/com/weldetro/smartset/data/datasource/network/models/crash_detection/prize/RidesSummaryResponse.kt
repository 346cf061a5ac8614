/*
 * Gson model of a rides summary giving the total distance in metres as a Float.
 */
package com.weldetro.smartset.data.datasource.network.models.crash_detection.prize

import com.google.gson.annotations.SerializedName

data class RidesSummaryResponse(
    @SerializedName("total_distance_m")
    val totalDistanceMetres: Float
)
