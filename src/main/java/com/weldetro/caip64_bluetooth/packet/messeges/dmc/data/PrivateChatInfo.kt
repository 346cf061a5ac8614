/*
 * Pairs a private-chat state with an address; defaults allow an argument-free instance.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

data class PrivateChatInfo(
    val state: DmcPrivateChatPlusState = DmcPrivateChatPlusState.STOP,
    val bluetoothAddress: String = "",
)
