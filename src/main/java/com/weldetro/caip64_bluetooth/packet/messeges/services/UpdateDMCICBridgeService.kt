/*
 * Decodes a bridge state report by masking the byte at index 1 down to its low two bits and
 * mapping that value through BridgeState.from.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState

class UpdateDMCICBridgeService(data: List<Byte>): ReceivedMessage(data) {
    override val TAG: String get() = "UpdateICBridgeService"
    override val opcode get() = Opcode.CAIP_SRVC_DMC_BT_IC_BRIDGE

    private val state_offset  = 1
    private val state_mask = 0x03

    var state: BridgeState? = BridgeState.IDLE

    init {
        // Reads data with no length check, so a message shorter than two bytes throws here. The
        // IDLE default is always overwritten.
        state = parseState(data[state_offset].toInt())
        Log.d(TAG, "state - " + state)
    }

    private fun parseState(bitfield: Int): BridgeState? {
        // For example, 0x06 masks to 2.
        val stateValue = bitfield and state_mask
        return BridgeState.from(stateValue)
    }
}
