/*
 * Read request that sets only the CAIP_GET_SHIMANO_CONFIG opcode, with no payload override.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetShimanoConfig : BluetoothPacket() {

    override val opcode get()  = Opcode.CAIP_GET_SHIMANO_CONFIG.rawValue
}
