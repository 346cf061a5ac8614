/*
 * Builds the outgoing crash-detection start packet: a start flag byte, 0x01 or 0x00, followed by
 * the mode narrowed to one byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class CrashDetectionStart(
    private val isStarted: Boolean,
    private val mode: Int
) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_CRASH_DETECTION_START.rawValue

    override fun getPayloadData(): MutableList<Byte> {
        val payload = mutableListOf<Byte>()
        payload.add((if (isStarted) 0x01 else 0x00).toByte())
        // Only the low eight bits of mode are sent, so 257 goes out as 1.
        payload.add(mode.toByte())
        return payload
    }

}
