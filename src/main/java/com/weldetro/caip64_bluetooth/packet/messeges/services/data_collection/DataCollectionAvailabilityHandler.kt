/*
 * Decodes the data-collection status reply: the byte at payload index 1 becomes a
 * DataCollectionState, which is logged on construction and tagged with the
 * CAIP_UPDATE_DATA_COLLECTION opcode.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class DataCollectionAvailabilityHandler(data: List<Byte>) : ReceivedMessage(data) {
    private val availabilityOffset = 1

    /**
     * A 0xFF byte widens to -1 and so maps to UNKNOWN.
     */
    var state: DataCollectionState? = DataCollectionState.from(payloadData[availabilityOffset].toInt())

    init {
        Log.d("DataCollectionAvailabilityHandler", "state $state")
    }

    override val opcode: Opcode get() {
        return Opcode.CAIP_UPDATE_DATA_COLLECTION
    }
}
