package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

/**
 * Opcode-only request; the payload is inherited.
 */
class GetRidersInfo : BluetoothPacket(){
    override fun getOpcode(): Byte {
        return Opcode.CAIP_IC_GET_RIDER.rawValue
    }
}
