/*
 * Parses a received crash-detection message entirely in the constructor, reading payloadData
 * inherited from ReceivedMessage. A 32-bit state is always read little-endian from payload bytes 1
 * to 4. When the payload has at least ten bytes, it also reads a little-endian 32-bit timestamp
 * from bytes 5 to 8, a one-byte length at byte 9, and the data bytes that follow from byte 10.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class CrashDetectionState(
    data: List<Byte>
) : ReceivedMessage(data) {
    /**
     * These are byte positions in payloadData; offset 1 holds the least significant state byte and
     * offset 4 the most significant.
     */
    private val crash_detection_state_offset_1 = 1
    private val crash_detection_state_offset_2 = 2
    private val crash_detection_state_offset_3 = 3
    private val crash_detection_state_offset_4 = 4
    /**
     * The timestamp uses the same little-endian layout as the state, with offset 5 as its lowest
     * byte.
     */
    private val crash_detection_ts_offset_1 = 5
    private val crash_detection_ts_offset_2 = 6
    private val crash_detection_ts_offset_3 = 7
    private val crash_detection_ts_offset_4 = 8
    private val crash_detection_data_size_offset = 9
    private val crash_detection_data_offset = 10

    var dataArray: List<Byte> = listOf()
    var state: Int
    var timestamp: Int = 0
    var dataSize: Int = 0

    init {
        Log.d("CrashDetectionState", "payload data: $payloadData")
        // Infix calls associate left, so each byte is masked with 0xFF before it is shifted, and a
        // negative Byte cannot sign-extend into higher bits; e.g. bytes 0x01,0x00,0x00,0x00 give
        // state 1. A payload shorter than five bytes throws IndexOutOfBoundsException here.
        val value = (0xFF and payloadData[crash_detection_state_offset_4].toInt() shl 24) or
                (0xFF and payloadData[crash_detection_state_offset_3].toInt() shl 16) or
                (0xFF and payloadData[crash_detection_state_offset_2].toInt() shl 8) or
                (0xFF and payloadData[crash_detection_state_offset_1].toInt())

        state = value

        // The size >= 10 guard covers reading bytes 5 to 9; with exactly ten bytes, dataSize is
        // read but dataArray stays empty. Shorter payloads keep the zero and empty defaults.
        if (payloadData.size >= crash_detection_data_offset) {
            timestamp = (0xFF and payloadData[crash_detection_ts_offset_4].toInt() shl 24) or
                    (0xFF and payloadData[crash_detection_ts_offset_3].toInt() shl 16) or
                    (0xFF and payloadData[crash_detection_ts_offset_2].toInt() shl 8) or
                    (0xFF and payloadData[crash_detection_ts_offset_1].toInt())

            dataSize =  payloadData[crash_detection_data_size_offset].toInt() and 0xFF
            // dataEnd is clamped to the payload size, so a declared length longer than the bytes
            // present yields a shorter array instead of throwing; e.g. size 14 with dataSize 8
            // gives bytes 10 to 13.
            val dataEnd = minOf(crash_detection_data_offset + dataSize, payloadData.size)
            // subList gives a view over payloadData, not a separate copy.
            dataArray = payloadData.subList(crash_detection_data_offset, dataEnd)
        }

        Log.d("CrashDetectionState","state - $state")
        Log.d("CrashDetectionState","timestamp - $timestamp")
        Log.d("CrashDetectionState","dataSize - $dataSize")
        Log.d("CrashDetectionState","dataArray - $dataArray")
    }

    override val opcode: Opcode get() = Opcode.CAIP_CRASH_DETECTION_STATE

}
