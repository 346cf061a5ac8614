/*
 * Holds the dmc_capabilities block nested inside DeviceInfoResponse. Gson reads it by mapping each
 * snake_case JSON key to a camelCase property.
 */
package com.weldetro.smartset.data.datasource.network.models.device.response

import com.google.gson.annotations.SerializedName

/**
 * All eight properties are non-null primitives: six Booleans and two Ints. maxGroupSize and
 * dmcRole are kept as raw Ints, with no range check or mapping applied here.
 */
data class DmcCapabilitiesResponse (

  @SerializedName("support_private_group"              ) val supportPrivateGroup: Boolean,
  @SerializedName("support_public_group"               ) val supportPublicGroup: Boolean,
  @SerializedName("support_private_chat"               ) val supportPrivateChat: Boolean,
  @SerializedName("support_private_chat_plus"          ) val supportPrivateChatPlus: Boolean,
  @SerializedName("max_group_size"                     ) val maxGroupSize: Int,
  @SerializedName("busy_channel_detector_enabled"      ) val busyChannelDetectorEnabled: Boolean,
  @SerializedName("auto_managed_device_id_enabled"     ) val autoManagedDeviceIdEnabled: Boolean,
  @SerializedName("dmc_role"                           ) val dmcRole: Int

)
