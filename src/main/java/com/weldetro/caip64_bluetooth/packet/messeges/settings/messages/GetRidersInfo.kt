/*
 * Read request that sets only the CAIP_IC_GET_RIDER opcode, with no payload override.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetRidersInfo : BluetoothPacket(){
    override val opcode: Byte get() {
        return Opcode.CAIP_IC_GET_RIDER.rawValue
    }
}
