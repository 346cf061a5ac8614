/*
 * Represents one entry of the supported_features list in DeviceInfoResponse, read by Gson.
 */
package com.weldetro.smartset.data.datasource.network.models.device.response

import com.google.gson.annotations.SerializedName

/**
 * minSupportedFw is held as a string, so this class makes no version comparison.
 */
data class SupportedFeatureResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("min_supported_fw")
    val minSupportedFw: String,
    @SerializedName("is_deviceless_supported")
    val isDevicelessSupported: Boolean
)
