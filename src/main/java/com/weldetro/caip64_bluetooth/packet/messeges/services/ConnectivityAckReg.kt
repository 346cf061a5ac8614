/*
 * Builds an outgoing packet under Opcode.CAIP_CONNECTIVITY_ACK_REQ that carries a connectivity
 * module type as its first payload byte, followed by a zero byte.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class ConnectivityAckReg(
    val connectivityType: ConnectivityModuleType) : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_CONNECTIVITY_ACK_REQ.rawValue

    /**
     * The payload is always two bytes; for example, MODULE_TYPE_IC gives [3, 0] and
     * MODULE_TYPE_HFP gives [1, 0].
     */
    override fun getPayloadData(): List<Byte> {
        return arrayListOf<Byte>().apply {
            add(connectivityType.rawFlag)
            add(0x00)
        }
    }

    enum class ConnectivityModuleType(val rawFlag: Byte) {
        MODULE_TYPE_HFP(1),
        MODULE_TYPE_IC(3),
    }
}
