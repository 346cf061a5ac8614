/*
 * Lists the device's supported chat and group features, its role and maximum group size, and is
 * nested in DeviceParamBody under the dmc_capabilities key.
 */
package com.weldetro.smartset.data.datasource.network.models.device.param

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null; maxGroupSize is a Byte, so it holds values from -128 to 127.
 */
data class DmcSupportedFeatureStateBody(
    @SerializedName("busy_channel_detector_enabled")
    val isBusyChannelDetectorEnabled: Boolean,
    @SerializedName("dmc_role")
    val dmcRole: Int,
    @SerializedName("support_private_chat")
    val isSupportPrivateChat: Boolean,
    @SerializedName("support_private_chat_plus")
    val isSupportPrivateChatPlus: Boolean,
    @SerializedName("support_private_group")
    val isSupportPrivateGroup: Boolean,
    @SerializedName("support_public_group")
    val isSupportPublicGroup: Boolean,
    @SerializedName("auto_managed_device_id_enabled")
    val isAutoManagedDeviceIsEnabled: Boolean,
    @SerializedName("max_group_size")
    val maxGroupSize: Byte
)
