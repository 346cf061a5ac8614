/*
 * Outgoing command that sets data collection to a chosen state, sent as that state's single wire
 * byte after the CAIP_SET_DATA_COLLECTION opcode.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import com.weldetro.caip64_bluetooth.packet.BluetoothPacket
import com.weldetro.caip64_bluetooth.packet.Opcode

class SetDataCollectionAvailability(
    private val dataCollectionState: DataCollectionState
) : BluetoothPacket() {
    override val opcode: Byte get() = Opcode.CAIP_SET_DATA_COLLECTION.rawValue

    override fun getPayloadData(): List<Byte> {
        val list = ArrayList<Byte>()
        list.add(dataCollectionState.value)
        return list
    }
}
