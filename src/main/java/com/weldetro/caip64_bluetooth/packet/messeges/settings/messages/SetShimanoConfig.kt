/*
 * Sends action-channel settings under CAIP_SET_SHIMANO_CONFIG as each channel's bytes joined in
 * list order.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano.ActionChannel

class SetShimanoConfig(val actionChannels: List<ActionChannel>) : BluetoothPacket() {

    override val opcode get() = Opcode.CAIP_SET_SHIMANO_CONFIG.rawValue

    override fun getPayloadData() = mutableListOf<Byte>().apply {
        // No count or length prefix is added, so an empty list sends an empty payload.
        actionChannels.forEach {
            addAll(it.bytes)
        }
    }
}
