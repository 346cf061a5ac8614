/*
 * Request packet that carries one member id under Opcode.CAIP_GET_GROUP_NAME.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetGroupMemberName(private val memberID: Int) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_GET_GROUP_NAME.rawValue

    override fun getPayloadData(): List<Byte>? {
        // toByte keeps only the low 8 bits, so a memberID of 260 is sent as 4.
        return arrayListOf(memberID.toByte())
    }
}
