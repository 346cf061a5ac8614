/*
 * Decodes an incoming accident-state message, taking the accident state from index 1 and the timer
 * from index 2 of payloadData during construction, then logging both.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionAccidentStateReceived(data: List<Byte>) : ReceivedMessage(data) {

    override val TAG = "CrashDetectionAccidentStateReceived"
    private val accident_indicator_offset: Int = 1
    private val timer_indicator_offset: Int = 2
    var accidentState: Int = 0
        private set
    var timer: Int = 0
        private set

    init {
        accidentState = payloadData[1].toInt()
        // Both reads keep the sign, so a timer byte of 0xC8 gives -56, not 200, and fewer than
        // three bytes throws.
        timer = payloadData[2].toInt()

        Log.d(TAG, "accidentState - $accidentState")
        Log.d(TAG, "timer - $timer")
    }

    override val opcode: Opcode
        get() = Opcode.CAIP_CRASH_DETECTION_ACCIDENT_STATE
}
