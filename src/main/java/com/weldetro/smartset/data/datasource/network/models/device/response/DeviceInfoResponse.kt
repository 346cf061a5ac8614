/*
 * Describes a device's details as Gson reads them from a network JSON response. Each property
 * takes its value from the JSON key named in its @SerializedName annotation rather than from its
 * Kotlin name.
 */
package com.weldetro.smartset.data.datasource.network.models.device.response

import com.google.gson.annotations.SerializedName

/**
 * Only serialNumber is declared non-null, and every other property may be null. Gson maps the
 * nested dmc_capabilities object into DmcCapabilitiesResponse and supported_features into a list
 * of SupportedFeatureResponse, while the other lists stay plain strings.
 */
data class DeviceInfoResponse(
    @SerializedName("serial")
    val serialNumber: String,
    @SerializedName("bdaddr")
    val bdaddr: String?,
    @SerializedName("bluetooth_name")
    val bluetoothName: String?,
    @SerializedName("caip_ver")
    val caipVer: String?,
    @SerializedName("model_name")
    val modelName: String?,
    @SerializedName("fw_version")
    val firmwareVersion: String?,
    @SerializedName("accessories")
    val accessories: List<String>?,
    @SerializedName("subscriptions")
    val subscriptions: List<String>?,
    @SerializedName("user_subscriptions")
    val userSubscriptions: List<String>?,
    @SerializedName("dmc_capabilities")
    val dmcCapabilities: DmcCapabilitiesResponse?,
    @SerializedName("last_connected_user")
    val lastConnectedUser: String?,
    @SerializedName("supported_features")
    val supportedFeatures: List<SupportedFeatureResponse>?,
    @SerializedName("user_last_connection_date")
    val userLastConnectionDate: String?
)
