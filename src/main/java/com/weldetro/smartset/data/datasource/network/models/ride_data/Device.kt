/*
 * Gson model of a device, with a nullable serial and a nullable firmware string read from
 * "fw_version".
 */
package com.weldetro.smartset.data.datasource.network.models.ride_data

import com.google.gson.annotations.SerializedName

data class Device(
    val serial: String?,
    @SerializedName("fw_version")
    val fwVersion: String?
)
