/*
 * Builds the service subscription packet under Opcode.CAIP_SERVICE_SET from two lists, each folded
 * into an integer by bitfieldsToInt.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.extensions.bitfieldsToInt
import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class SubscribeToServices(
    val servicesList: List<Byte>,
    val specificServicesList: List<Byte>): BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_SERVICE_SET.rawValue

    /**
     * The payload is three bytes: the low byte of the services value, then the high and low bytes
     * of the specific services value. For example, a specific value of 0x0123 gives 0x01 then
     * 0x23, and bits above these bytes are dropped.
     */
    override fun getPayloadData(): List<Byte>? {
        return mutableListOf<Byte>().apply {
            val intRes = servicesList.bitfieldsToInt()
            val intSpesRes = specificServicesList.bitfieldsToInt()
            add((intRes and 0xFF).toByte())
            add((intSpesRes shr 8 and 0xFF).toByte())
            add((intSpesRes and 0xFF).toByte())
        }
    }
}
