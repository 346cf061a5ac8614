/*
 * Decodes an incoming accident-state acknowledgement, reading the accident state from index 1 of
 * payloadData during construction and logging it.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionAccidentStateAckReceived(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG = "CrashDetectionAccidentStateAck"
    private val accident_indicator_offset: Int = 1
    var accidentState: Int = 0
        private set

    init {
        // Byte.toInt keeps the sign, so 0xFF reads as -1, and a payloadData shorter than two bytes
        // throws during construction.
        accidentState = payloadData[1].toInt()
        Log.d(TAG, "accidentState - $accidentState")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_ACCIDENT_STATE_ACK
}
