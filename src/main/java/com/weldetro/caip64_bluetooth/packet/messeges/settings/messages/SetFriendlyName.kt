/*
 * Sends a new device name under CAIP_SET_FRIENDLY_NAME as a length byte followed by the name's
 * UTF-8 bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class SetFriendlyName(val name : String) : BluetoothPacket() {

    override val opcode: Byte get() {
        return Opcode.CAIP_SET_FRIENDLY_NAME.rawValue
    }

    override fun getPayloadData(): MutableList<Byte> {
        val data: MutableList<Byte> = ArrayList()
        // The prefix is the character count, so "Bike" gives [4, 0x42, 0x69, 0x6B, 0x65].
        data.add(name.length.toByte())
        data.addAll(name.toByteArray().asIterable())
        return data
    }
}
