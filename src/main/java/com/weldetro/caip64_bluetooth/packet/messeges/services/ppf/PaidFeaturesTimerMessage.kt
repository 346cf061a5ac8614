/*
 * Decodes a received paid-features timer update into status flags and a 24-bit counter, both
 * computed once at construction from the raw bytes and then logged by the init block. Byte 1
 * supplies the flags and bytes 2 to 4 the counter, most significant first; a list shorter than
 * five bytes throws IndexOutOfBoundsException while the object is being built.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services.ppf

import android.util.Log
import com.weldetro.caip64_bluetooth.extensions.bitBoolMap
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

private const val INDEX_TIMER_ACTIVE = 0
private const val INDEX_GRACE_STARTED = 1
private const val INDEX_GRACE_ENDED = 2
private const val OFFSET_TIMER_STATUS = 1
private const val OFFSET_TIMER_MSB_OCTET = 2
private const val OFFSET_TIMER_MIDDLE_OCTET = 3
private const val OFFSET_TIMER_LSB_OCTET = 4

class PaidFeaturesTimerMessage(data: List<Byte>) : ReceivedMessage(data) {
    public override val opcode = Opcode.CAIP_UPDATE_PAID_FEATURES_TIMER

    override val TAG: String
        get() = "PaidFeaturesTimerMessage"

    val timerStatus: TimerStatus = extractTimerStatus(data[OFFSET_TIMER_STATUS])
    val currentTime: Int = buildTimeCode(
        data[OFFSET_TIMER_LSB_OCTET],
        data[OFFSET_TIMER_MIDDLE_OCTET],
        data[OFFSET_TIMER_MSB_OCTET]
    )

    init {
        Log.e(TAG, "timerStatus - $timerStatus")
        Log.e(TAG, "currentTime - $currentTime")
    }

    private fun extractTimerStatus(data: Byte): TimerStatus {
        val availabilityMap = data.bitBoolMap

        return TimerStatus(
            availabilityMap[INDEX_TIMER_ACTIVE],
            availabilityMap[INDEX_GRACE_STARTED],
            availabilityMap[INDEX_GRACE_ENDED]
        )
    }

    /**
     * Masks each byte with 0xFF so it counts as unsigned, then places them big-endian; bytes 0x01,
     * 0x02, 0x03 give 0x010203 = 66051, and the range is 0 to 16777215.
     */
    private fun buildTimeCode(
        lsbOctet: Byte,
        middleOctet: Byte,
        msbOctet: Byte
    ): Int = ((msbOctet.toInt() and 0xFF) shl 16) or ((middleOctet.toInt() and 0xFF) shl 8) or (lsbOctet.toInt() and 0xFF)
}
