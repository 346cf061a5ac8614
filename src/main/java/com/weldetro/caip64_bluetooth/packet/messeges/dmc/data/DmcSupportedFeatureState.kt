package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Hold the current DMC supported feature state.
 */
data class DmcSupportedFeatureState(
    val isBusyChannelDetectorEnabled: Boolean,
    val dmcRole: DmcRole,
    val isSupportPrivateChat: Boolean,
    val isSupportPrivateChatPlus: Boolean,
    val isSupportPrivateGroup: Boolean,
    val isSupportPublicGroup: Boolean,
    val isAutoManagedDeviceIdEnabled: Boolean,
    val maxGroupSize: Byte,
)
