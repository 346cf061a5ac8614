/*
 * Outgoing mic-state acknowledgement, built like MicControl but under the ack opcode, with the
 * MicState value as its one payload byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState

class MicControlAck(private val micState: MicState) : BluetoothPacket() {

    override val opcode: Byte get() = Opcode.CAIP_MIC_STATE_ACK.rawValue

    override fun getPayloadData(): List<Byte> = mutableListOf<Byte>().also {
        it.add(micState.value)
    }.toList()
}
