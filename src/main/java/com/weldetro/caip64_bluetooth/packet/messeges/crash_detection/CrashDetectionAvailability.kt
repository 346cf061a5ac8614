/*
 * Builds the outgoing crash-detection availability packet: an availability byte, then the accident
 * state and the timer, each narrowed to one byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class CrashDetectionAvailability(
    private val available: Boolean,
    private val accidentState: Int,
    private val timer: Int
) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_CRASH_DETECTION_AVAILABILITY.rawValue

    override fun getPayloadData(): MutableList<Byte> {
        val payload = mutableListOf<Byte>()
        // The Boolean is encoded through the State values rather than literal 1 and 0, so the byte
        // sent is whatever State defines.
        payload.add((if (available) State.AVAILABLE.value else State.NOT_AVAILABLE.value).toByte())
        payload.add(accidentState.toByte())
        payload.add(timer.toByte())
        return payload
    }

}
