/*
 * Decodes the start acknowledgement by reading index 1 of payloadData into crashDetectionStart
 * during construction, then logging it.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionStartAck(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG = "CrashDetectionStartAck"
    private val start_offset = 1
    var crashDetectionStart: Int = 0
        private set

    init {
        // Byte.toInt keeps the sign, so 0x80 reads as -128, and a payloadData shorter than two
        // bytes throws during construction.
        crashDetectionStart = payloadData[1].toInt()
        Log.d(TAG, "crashDetectionStart - $crashDetectionStart")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_START_ACK
}
