package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Holds information about a DMC group member in or out of the network.
 */
data class DmcMemberState(
    val bluetoothAddress: String,
    val isInvited: Boolean,
    val isConnected: Boolean,
    val isPttActive: Boolean,
    val isKicked: Boolean,
)
