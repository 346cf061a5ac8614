/*
 * Sends an emergency number under CAIP_SET_EMERGENCY_DIAL as a length byte followed by the
 * string's UTF-8 bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class SetEmergancyDial(val number : String) : BluetoothPacket() {

    override val opcode: Byte get() {
        return Opcode.CAIP_SET_EMERGENCY_DIAL.rawValue
    }

    override fun getPayloadData(): MutableList<Byte> {
        val data: MutableList<Byte> = ArrayList()
        // The prefix is the string's character count, so "112" gives [3, 0x31, 0x31, 0x32].
        data.add(number.length.toByte())
        data.addAll(number.toByteArray().asIterable())
        return data
    }
}
