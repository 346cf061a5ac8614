/*
 * Parses an incoming intercom-selected message into an IntercomType, decoding once during
 * construction from the payloadData that ReceivedMessage provides.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class IntercomSelectedTypeReceived(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG: String = "IntercomSelectedReceived"

    override val opcode: Opcode get() = Opcode.CAIP_INTERCOM_SELECTED

    /**
     * Index 1, the second payload byte; declared before init so it already holds 1 when read.
     */
    private val intercom_selected_offset = 1
    var intercomType: IntercomType? = null
        private set

    init {
        // Stays null when payloadData is null or no IntercomType value matches; fewer than two
        // payload bytes makes get throw.
        intercomType = IntercomType.values().firstOrNull { it.value ==  payloadData?.get(intercom_selected_offset) }
        Log.d(TAG, "intercomSelectedType - $intercomType")

    }
}
