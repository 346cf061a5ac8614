/*
 * Carries a device's serial, model name and firmware version plus the user token as a
 * Gson-serialized JSON body.
 */
package com.weldetro.smartset.models.device

import com.google.gson.annotations.SerializedName

/**
 * Only platform has a default, so callers must supply the other four values.
 */
data class ConnectedRequest(

    @SerializedName("user_token")
    val token: String,

    @SerializedName("serial")
    val serial: String,

    @SerializedName("model_name")
    val modelName: String,

    @SerializedName("fw_version")
    val fwVersion: String,

    @SerializedName("platform_os")
    val platform: String = "cardo-connect-android"
)
