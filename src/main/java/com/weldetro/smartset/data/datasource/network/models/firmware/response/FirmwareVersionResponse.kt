/*
 * Describes an available firmware build and its related links, as read from JSON.
 */
package com.weldetro.smartset.data.datasource.network.models.firmware.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a key absent from the response leaves that field
 * null.
 */
data class FirmwareVersionResponse(
    @SerializedName("fw_url") val fwUrl: String? = null,
    @SerializedName("isEnableByOTA") val isEnableByOTA: Boolean? = null,
    @SerializedName("fw_version") val fwVersion: String? = null,
    @SerializedName("quick_guide_url") val quickGuideUrl: String? = null,
    @SerializedName("beta_build_number") val betaBuildNumber: String? = null,
    @SerializedName("internal_fw_version") val internalFwVersion: String? = null,
)
