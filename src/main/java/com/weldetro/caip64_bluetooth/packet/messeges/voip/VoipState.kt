/*
 * Builds the outgoing VoIP state packet: the CAIP_VOIP_STATE opcode and a three-byte payload taken
 * from the enum values given at construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.voip

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipType

/**
 * Tells the unit the state of the phone's VoIP call: C0 action type protocol.
 */
class VoipState(
    private val action: VoipAction,
    private val type: VoipType,
    private val protocol: VoipProtocol
) : BluetoothPacket() {
    override val opcode: Byte
        get() = Opcode.CAIP_VOIP_STATE.rawValue

    /**
     * The byte order is fixed as action, type, protocol, and toByte keeps only the low 8 bits of
     * each value.
     */
    override fun getPayloadData(): List<Byte> =
        listOf(action.value.toByte(), type.value.toByte(), protocol.value.toByte())
}
