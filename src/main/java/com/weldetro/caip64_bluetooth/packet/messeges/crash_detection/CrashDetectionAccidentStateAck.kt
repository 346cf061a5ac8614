/*
 * Builds the outgoing acknowledgement of an accident state, with the accident state narrowed to
 * one byte as its payload.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class CrashDetectionAccidentStateAck(
    private val accidentState: Int
) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_CRASH_DETECTION_ACCIDENT_STATE_ACK.rawValue

    override fun getPayloadData(): MutableList<Byte> {
        val payload = mutableListOf<Byte>()
        // Values above 127 become negative bytes, so 200 becomes -56.
        payload.add(accidentState.toByte())
        return payload
    }

}
