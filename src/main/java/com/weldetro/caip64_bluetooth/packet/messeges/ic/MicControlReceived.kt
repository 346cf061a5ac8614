/*
 * Decodes an incoming mic-state message into a MicState while the object is built.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class MicControlReceived(data: List<Byte>): ReceivedMessage(data) {

    override val TAG: String = "MicControlReceived"

    override val opcode: Opcode get() = Opcode.CAIP_MIC_STATE

    /**
     * Second payload byte; it must precede the init block because initializers run top to bottom.
     */
    private val mic_offset = 1
    var micState: MicState? = null
        private set

    init {
        // A null payload or an unmatched byte yields a null micState; a payload of one byte makes
        // get throw.
        micState = MicState.values().firstOrNull { it.value ==  payloadData?.get(mic_offset) }
        Log.d(TAG, "micState - $micState")

    }
}
