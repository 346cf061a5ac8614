/*
 * Decodes the used-data reply: payload index 1 gives the ride count and index 2 the packages per
 * ride, and both are logged on construction.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.data_collection

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UsedDataHandler(data: List<Byte>): ReceivedMessage(data) {

    private val rideNumberOffset = 1
    private val packageNumberOffset = 2

    /**
     * Byte.toInt is signed, so a 0x80 byte reads as -128.
     */
    var ridesNumber: Int = payloadData[rideNumberOffset].toInt()
    var packageNumberPerRide: Int = payloadData[packageNumberOffset].toInt()

    init {
        Log.d("UpdateUsedData", "ridesNumber $ridesNumber")
        Log.d("UpdateUsedData", "packageNumber $packageNumberPerRide")
    }

    override val opcode: Opcode get() {
        return Opcode.CAIP_REQUEST_USE_DATA_ACK
    }
}
