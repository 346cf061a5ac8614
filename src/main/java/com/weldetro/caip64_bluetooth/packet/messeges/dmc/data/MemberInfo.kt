/*
 * Holds one decoded group member: feature flags, address, name and its byte length.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

data class MemberInfo(
    val dmcSupportedFeatureState: DmcSupportedFeatureState,
    val bluetoothAddress: String,
    val nameLength: Byte,
    val name: String,
)
