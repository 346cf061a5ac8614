/*
 * Decodes a received private chat plus state message by reading the byte at payload offset 1 and
 * matching it to a DmcPrivateChatPlusState entry by its value; an unknown byte falls back to STOP.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcPrivateChatPlusState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class DmcPrivateChatPlusStateReceived(data: List<Byte>) : ReceivedMessage(data) {
    override val TAG: String = "DmcPrivateChatPlusStateReceived"
    private val state_offset = 1

    var state: DmcPrivateChatPlusState = DmcPrivateChatPlusState.STOP
        private set
    val caipBluetoothAddress: String = ""

    init {
        // The payload must hold at least two bytes, because a shorter payload makes this index
        // access throw.
        state = DmcPrivateChatPlusState.entries.find { it.value == payloadData[state_offset] } ?: DmcPrivateChatPlusState.STOP
        Log.d(TAG, "state - $state")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_DMC_PRIVATE_CHAT_PLUS_STATE
}
