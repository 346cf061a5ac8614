/*
 * Builds the acknowledgement for a crash-detection state by sending the state back as a 4-byte
 * little-endian payload, the reverse of the layout CrashDetectionState reads.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class CrashDetectionStateAck(val state: Int) : BluetoothPacket() {

    override fun getPayloadData(): List<Byte> {
        return translateState()
    }

    private fun translateState(): List<Byte> {
        val stateArray = mutableListOf<Byte>()

        // toByte keeps only the low 8 bits of each shifted value, so state 0x01020304 becomes 04
        // 03 02 01.
        stateArray.add(state.toByte())
        stateArray.add((state shr 8).toByte())
        stateArray.add((state shr 16).toByte())
        stateArray.add((state shr 24).toByte())

        return stateArray
    }


    override val opcode: Byte get() = Opcode.CAIP_CRASH_DETECTION_STATE_REC_ACK.rawValue


}
