/*
 * Stores a speed-dial number under CAIP_SET_SPEED_DIAL as a length byte followed by the number's
 * UTF-8 bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class SetSpeedDial(val phoneNumber : String) : BluetoothPacket(){

    override val opcode: Byte get() {
        return Opcode.CAIP_SET_SPEED_DIAL.rawValue
    }

    override fun getPayloadData(): List<Byte> {
        val dataForPayload = ArrayList<Byte>()
        // The prefix is the character count, so "100" gives [3, 0x31, 0x30, 0x30].
        dataForPayload.add(phoneNumber.length.toByte())
        dataForPayload.addAll(phoneNumber.toByteArray().asIterable())
        return dataForPayload
    }
}
