/*
 * Outgoing packet with the send-group-name opcode whose payload is exactly the group member's
 * dataToSend bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember

internal class SendGroupMember(private val groupMember: GroupMember) : BluetoothPacket() {
    override val opcode: Byte
        get() = Opcode.CAIP_SEND_GROUP_NAME.rawValue

    override fun getPayloadData(): List<Byte> = groupMember.dataToSend()
}
