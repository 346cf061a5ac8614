/*
 * Decodes an intercom module-state message into a single State, read at construction from
 * payloadData rather than from the raw data list used by the other intercom messages.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.intercom

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateICOverallStateService(data: List<Byte>): ReceivedMessage(data) {

    override val TAG: String
        get() = "UpdateICOverallStateService"

    override val opcode: Opcode
        get() = Opcode.CAIP_SRVC_IC_MODULE_STATE

    private val state_offset = 1

    var overallState: State?

    init {
        // The state is byte 1 of payloadData, compared as a raw Byte. A value outside 0 to 4
        // leaves overallState null.
        overallState = State.from(payloadData[state_offset])
        Log.d(TAG, "overallState -  ${overallState?.name}")
    }

    /**
     * The codes are Byte values, so from matches the payload byte directly, with no Int conversion
     * or sign extension involved.
     */
    enum class State(val index: Byte) {
        IDLE(0x00),
        PAIRING(0x01),
        DIRECT_CALL(0x02),
        DYNAMIC_CALL(0x03),
        RESET(0x04);

        companion object {
            infix fun from(value: Byte) = values().firstOrNull { it.index == value }
        }
    }
}
