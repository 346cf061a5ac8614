/*
 * Builds the outgoing crash-detection enable packet, whose single payload byte is 0x01 when
 * enabling and 0x00 when disabling.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class CrashDetectionEnable(
    private val isEnable: Boolean
) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_CRASH_DETECTION_ENABLE.rawValue

    override fun getPayloadData(): MutableList<Byte> {
        val payload = mutableListOf<Byte>()
        payload.add((if (isEnable) 0x01 else 0x00).toByte())
        return payload
    }

}
