/*
 * Parses an incoming acknowledgement under CAIP_REQUEST_USE_DATA_ACK. It reads the ride count and
 * the per-ride package count from fixed payload positions and logs both.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class RidingDataService(data: List<Byte>) : ReceivedMessage(data) {
    private val rideNumberOffset = 1
    private val packageNumberOffset = 2
    var ridesNumber: Int
    var packageNumberPerRide: Int

    init {
        // Byte 0 is skipped, so payloadData needs at least three entries. Each value is
        // sign-extended, so a byte above 0x7F becomes a negative count.
        ridesNumber = payloadData[rideNumberOffset].toInt()
        packageNumberPerRide = payloadData[packageNumberOffset].toInt()
        Log.d("UpdateUsedData", "ridesNumber $ridesNumber")
        Log.d("UpdateUsedData", "packageNumber $packageNumberPerRide")
    }

    override val opcode: Opcode get() {
        return Opcode.CAIP_REQUEST_USE_DATA_ACK
    }
}
