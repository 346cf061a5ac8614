/*
 * Device serial and firmware version, nested under the device key of a ride-creation body.
 */
package com.weldetro.crash_detect.data.datasource.network.models.request

import com.google.gson.annotations.SerializedName

data class DeviceBody(
    @SerializedName("serial")
    val serial: String? = null,
    @SerializedName("fw_version")
    val fwVersion: String? = null
)
