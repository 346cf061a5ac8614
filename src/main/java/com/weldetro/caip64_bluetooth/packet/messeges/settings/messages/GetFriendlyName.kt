/*
 * Read request that sets only the CAIP_GET_FRIENDLY_NAME opcode, with no payload override.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetFriendlyName : BluetoothPacket() {
    override val opcode: Byte get() {
        return Opcode.CAIP_GET_FRIENDLY_NAME.rawValue
    }
}
