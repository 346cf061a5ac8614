/*
 * Decodes an availability acknowledgement but only logs its availability, state and timer bytes,
 * and stores none of them in fields, so callers get just the opcode and whatever ReceivedMessage
 * exposes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionAvailabilityAck(data: List<Byte>) : ReceivedMessage(data) {

    private val crash_detection_availability = 1
    private val crash_detection_state = 2
    private val crash_detection_timer = 3

    init {
        // Logging runs only when data has more than three bytes, and the reads then use indices 1
        // to 3 of payloadData.
        if (data.size > 3) {
            val availability = payloadData[crash_detection_availability];
            val state = payloadData[crash_detection_state];
            val timer = payloadData[crash_detection_timer]
            Log.d(TAG, "availability - $availability")
            Log.d(TAG, "state - $state")
            Log.d(TAG, "timer - $timer")
        }
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_AVAILABILITY_ACK

    override val TAG: String
        get() = "CrashDetectionAvailabilityAck"
}
