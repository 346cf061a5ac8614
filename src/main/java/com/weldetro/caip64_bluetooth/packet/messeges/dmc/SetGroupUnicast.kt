/*
 * Builds a toggle-group-unicast packet aimed at one member. The member ID is turned into a
 * two-byte bitmask, followed by the unicast parameter byte when one is given.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import com.weldetro.caip64_bluetooth.extensions.bitfieldsToInt
import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.UnicastParameter

internal class SetGroupUnicast(
    private val parameter: UnicastParameter?, memberID: Int,
) : BluetoothPacket() {

    val idList = ArrayList<Byte>()

    init {
        idList.add(memberID.toByte())
    }

    override val opcode: Byte
        get() = Opcode.CAIP_TOGGLE_GROUP_UNICAST.rawValue

    override fun getPayloadData(): List<Byte> {
            val list = mutableListOf<Byte>()
            // Member bitmask, high byte first
            val mask = bitfieldsToInt(idList)
            // The mask is split high byte first. For example, 0x0104 is sent as 0x01 then 0x04,
            // and any bits above the low 16 are dropped.
            list.add((mask shr 8).toByte())
            list.add((mask and 0xFF).toByte())
            // The payload is two bytes without a parameter and three with one.
            parameter?.let { list.add(it.value.toByte()) }
            return list
        }
}
