package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Holds information about a DMC group member in or out of the network.
 */
data class DmcMemberState(
    val bluetoothAddress: String,
    val isActive: Boolean,
    val isMuted: Boolean,
    val isListening: Boolean,
    val isSpeaking: Boolean,
)
