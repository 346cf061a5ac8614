/*
 * Outgoing packet with the send-group-header opcode whose payload is the header's dataToSend
 * bytes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupHeader

internal class SendGroupHeader(private val groupHeader: GroupHeader?) : BluetoothPacket() {
    override val opcode: Byte
        get() = Opcode.CAIP_SEND_GROUP_HEADER.rawValue

    override fun getPayloadData(): List<Byte> {
            val list = mutableListOf<Byte>()
            // A null header is allowed and gives an empty payload, while the packet still carries
            // its opcode.
            groupHeader?.let { list.addAll(it.dataToSend()) }
            return list
        }
}
