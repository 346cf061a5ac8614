/*
 * Body for creating a ride, grouping the ride method, device, algorithm and phone details; every
 * part defaults to null, so callers set only what they have.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class CreateRideBody(
    @SerializedName("ride_method")
    val mode: String? = null,
    @SerializedName("device")
    val deviceBody: DeviceBody? = null,
    @SerializedName("algorithm")
    val algorithm: AlgorithmBody? = null,
    @SerializedName("phone")
    val phone: PhoneBody? = null,
)
