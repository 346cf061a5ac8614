/*
 * Version request sent under the CAIP_GET_VER opcode that always carries a fixed two-byte payload
 * of zeros, [0, 0].
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetVersion:BluetoothPacket() {

    override val opcode: Byte get() {
        return Opcode.CAIP_GET_VER.rawValue
    }

    override fun getPayloadData(): List<Byte> = arrayListOf<Byte>().apply {
        add(0)
        add(0)
    }

}
