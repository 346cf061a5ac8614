package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType

class IntercomSelectedType(private val intercomType: IntercomType) : BluetoothPacket() {
    override val opcode: Byte get() = Opcode.CAIP_INTERCOM_SELECTED.rawValue

    // The payload is always type 4, whatever intercomType holds
    override fun getPayloadData(): List<Byte> = mutableListOf<Byte>().also {
        it.add(4.toByte())
    }.toList()
}
