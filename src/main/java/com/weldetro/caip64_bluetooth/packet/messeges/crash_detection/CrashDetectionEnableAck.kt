/*
 * Decodes the enable acknowledgement by reading index 1 of payloadData into crashDetectionEnable
 * during construction, then logging it.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionEnableAck(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG = "CrashDetectionEnableAck"
    private val enable_offset = 1
    var crashDetectionEnable: Int = 0
        private set

    init {
        // Kept as the raw signed Int, so 0x01 gives 1, and a payloadData shorter than two bytes
        // throws here.
        crashDetectionEnable = payloadData[1].toInt()
        Log.d(TAG, "crashDetectionEnable - $crashDetectionEnable")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_ENABLE_ACK
}
