package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Holds information about the active private group notified by the responding device.
 */
data class DmcGroupInfoData(
    val callId: CallId,
    val dmcGroupCapabilities: DmcGroupCapabilities,
    val creatorBluetoothAddress: String,
    val dmc2xChannel: Byte,
    val dmc3xChannel: Byte,
    val noteId: Byte,
    val groupSize: Byte,
    val maskId: Int? = null,
)
