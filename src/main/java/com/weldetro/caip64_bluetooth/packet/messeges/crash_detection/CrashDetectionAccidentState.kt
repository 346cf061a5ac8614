/*
 * Builds an outgoing crash-detection accident-state packet whose payload is the accident state
 * byte followed by the timer byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class CrashDetectionAccidentState(
    private val accidentState: Int,
    private val timerValue: Int
) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_CRASH_DETECTION_ACCIDENT_STATE.rawValue

    override fun getPayloadData(): MutableList<Byte> {
        val payload = mutableListOf<Byte>()
        payload.add(accidentState.toByte())
        // toByte keeps only the low eight bits, so a timer of 300 is sent as 44.
        payload.add(timerValue.toByte())
        return payload
    }

}
