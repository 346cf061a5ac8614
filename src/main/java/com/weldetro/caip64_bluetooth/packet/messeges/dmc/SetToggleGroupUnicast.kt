/*
 * Builds an outgoing toggle-group-unicast packet whose payload is the group member's address bytes
 * followed by the unicast parameter's value cut to one byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastParameter

class SetToggleGroupUnicast(private val parameter: UnicastParameter, private val groupMember: GroupMember?) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_TOGGLE_GROUP_UNICAST.rawValue

    override fun getPayloadData(): MutableList<Byte>? {
        return mutableListOf<Byte>().apply {
            // Precondition: groupMember must not be null when the payload is built, or the !!
            // throws NullPointerException.
            addAll(groupMember!!.bdAddresLap)
            add(parameter.value.toByte())
        }
    }
}
