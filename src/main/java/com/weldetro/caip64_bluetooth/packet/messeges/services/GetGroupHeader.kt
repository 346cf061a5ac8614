/*
 * Request packet that only sets Opcode.CAIP_GET_GROUP_HEADER and leaves the payload to
 * BluetoothPacket.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetGroupHeader : BluetoothPacket() {

    override val opcode: Byte
        get() = Opcode.CAIP_GET_GROUP_HEADER.rawValue

}
