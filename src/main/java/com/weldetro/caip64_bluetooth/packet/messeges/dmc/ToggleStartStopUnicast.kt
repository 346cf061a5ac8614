/*
 * Sends the same toggle-group-unicast opcode as SetGroupUnicast, but with a member mask of zero,
 * followed by the unicast parameter byte when one is given.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastParameter

internal class ToggleStartStopUnicast(private val parameter: UnicastParameter?) : BluetoothPacket() {
    override val opcode: Byte
        get() = Opcode.CAIP_TOGGLE_GROUP_UNICAST.rawValue

    override fun getPayloadData(): List<Byte> {
            val list = mutableListOf<Byte>()
            val zero:Byte = 0
            // Two zero bytes fill the mask field, so the parameter byte stays at payload index 2.
            list.add(zero)
            list.add(zero)
            parameter?.let { list.add(it.value.toByte()) }
            return list
        }
}
