/*
 * Outgoing request for the current data-collection state; it carries only the
 * CAIP_GET_DATA_COLLECTION opcode and overrides no payload.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class GetDataCollectionAvailability : BluetoothPacket() {
    override val opcode: Byte get() = Opcode.CAIP_GET_DATA_COLLECTION.rawValue
}
