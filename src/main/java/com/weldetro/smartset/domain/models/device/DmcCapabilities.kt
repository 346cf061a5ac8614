/*
 * Immutable value describing a device's group and chat support, maximum group size, two enabled
 * switches and an integer role.
 */
package com.weldetro.smartset.domain.models.device

data class DmcCapabilities(
    val supportPrivateGroup: Boolean,
    val supportPublicGroup: Boolean,
    val supportPrivateChat: Boolean,
    val supportPrivateChatPlus: Boolean,
    val maxGroupSize: Int,
    val busyChannelDetectorEnabled: Boolean,
    val autoManagedDeviceIdEnabled: Boolean,
    val dmcRole: Int
)
