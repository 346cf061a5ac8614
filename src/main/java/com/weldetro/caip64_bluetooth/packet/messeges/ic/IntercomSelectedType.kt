/*
 * Outgoing packet under the intercom-selected opcode carrying one byte, the value of the chosen
 * IntercomType.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType

class IntercomSelectedType(private val intercomType: IntercomType) : BluetoothPacket() {
    override val opcode: Byte get() = Opcode.CAIP_INTERCOM_SELECTED.rawValue

    /**
     * Exactly one payload byte per packet, returned as a read-only list.
     */
    override fun getPayloadData(): List<Byte> = mutableListOf<Byte>().also {
        it.add(intercomType.value)
    }.toList()
}
