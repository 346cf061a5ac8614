/*
 * Holds a connected device's identity and the app session details as a request body that Gson
 * serializes, writing each property under the JSON key named in its SerializedName annotation.
 */
package com.weldetro.smartset.data.datasource.network.models.device.param

import com.google.gson.annotations.SerializedName

/**
 * Only platform and pushToken have defaults; since required parameters follow them, callers
 * omitting them must pass later fields by name.
 */
data class DeviceParamBody(
    @SerializedName("user_token")
    val token: String,
    @SerializedName("serial")
    val serial: String,
    @SerializedName("model_name")
    val modelName: String,
    @SerializedName("fw_version")
    val fwVersion: String,
    @SerializedName("platform_os")
    val platform: String = "cardo-connect-android",
    @SerializedName("store_push_token")
    val pushToken: PushToken? = null,
    @SerializedName("language")
    val language: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("connected_at")
    val connectedAt: String,
    @SerializedName("caip_type")
    val caipType: String,
    @SerializedName("bdaddr")
    val bdaddr: String,
    @SerializedName("dmc_capabilities")
    val dmcCapabilities: DmcSupportedFeatureStateBody?,
    @SerializedName("bluetooth_name")
    val deviceName: String
)
