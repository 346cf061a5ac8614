/*
 * Outgoing request for the used-data summary; it carries only the CAIP_REQUEST_USE_DATA opcode and
 * overrides no payload.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetUsedData : BluetoothPacket() {
    override val opcode: Byte get() = Opcode.CAIP_REQUEST_USE_DATA.rawValue
}
