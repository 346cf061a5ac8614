/*
 * Extracts the mobile bridge state from the low two bits of byte 1. The value is mapped through
 * `BridgeState.from`.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState

class UpdateMobileBridgeService(
    data: List<Byte>
) :   ReceivedMessage(data) {

    private val state_offset = 1
    private val state_mask = 0b00000011

    /**
     * The IDLE default is always overwritten in init and may become null.
     */
    var state: BridgeState? = BridgeState.IDLE

    init {
        state = parseState(data[state_offset].toInt())
        Log.d(TAG, "state - $state")
    }

    override val TAG: String get() = "UpdateMobileBridgeService"

    override val opcode: Opcode get() = Opcode.CAIP_SRVC_MOBILE_BRIDGE

    private fun parseState(bitfield: Int) : BridgeState? {
        // Only bits 0–1 survive, so 0x06 yields 2 and 0xFC yields 0.
        val state = bitfield.and(state_mask)
        return BridgeState.from(state)
    }

}
