/*
 * Read request that sets only the CAIP_GET_SN opcode, with no payload override.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetSerialNumber : BluetoothPacket() {
    override val opcode: Byte get() {
        return Opcode.CAIP_GET_SN.rawValue
    }
}
