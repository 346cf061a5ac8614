/*
 * Outgoing packet under the intercom-action opcode whose payload is the single value byte of the
 * given IntercomAction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction

class IntercomActionBluetoothPacket(
    private val intercomAction: IntercomAction
) : BluetoothPacket() {

    override val opcode: Byte get() = Opcode.CAIP_INTERCOM_ACTION.rawValue

    /**
     * The payload is always exactly one byte, returned as a read-only list.
     */
    override fun getPayloadData(): List<Byte> = mutableListOf<Byte>().also {
        it.add(intercomAction.value)
    }.toList()
}
