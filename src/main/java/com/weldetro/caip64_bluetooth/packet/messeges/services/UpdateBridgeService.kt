/*
 * Parses an incoming bridge service message, taking the bridge state from the low two bits of the
 * byte at index 1 and logging it.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState

class UpdateBridgeService(data: MutableList<Byte>) : ReceivedMessage(data) {
    override val opcode: Opcode
        get() = Opcode.CAIP_SRVC_BRIDGE
    override val TAG: String
        get() = "BridgeService"

    private val state_offset = 1
    private val state_mask = 0x03

    var state : BridgeState? = BridgeState.IDLE

    init {
        // Requires at least two bytes in data, because fewer makes the index throw
        // IndexOutOfBoundsException; when it succeeds, the IDLE default is replaced.
        state = parseState(data[state_offset].toInt())

        Log.d(TAG, "state - $state")

    }

    private fun parseState(bitfield: Int) : BridgeState{
        val rawValue = bitfield.and(state_mask)
        return BridgeState.from(rawValue)
    }


}
