/*
 * Request packet whose payload is a single member id byte, sent under Opcode.CAIP_GET_GROUP_NAME.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetGroupMember(val id: Byte) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_GET_GROUP_NAME.rawValue

    override fun getPayloadData(): List<Byte>? {
        // For id 5 the payload is [5].
        return mutableListOf<Byte>().apply { add(id) }
    }
}
