/*
 * Decodes a speed-dial update during construction by reading the payload from index 2 to its end
 * as UTF-8 and storing the text in phoneNumber.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

import kotlin.text.Charsets

/**
 * Handler for receiving number from remote device
 */
class UpdateSpeedDial(data: List<Byte>) : ReceivedMessage(data) {
    override val TAG: String get() = "UpdateSpeedDial"
    override val opcode: Opcode get() = Opcode.CAIP_UPDATE_SPEED_DIAL

    private val lenght_offset = 1
    private val number_offset_start = 2

    var phoneNumber = ""

    init {
        val numberLenght = payloadData[lenght_offset]
        // The length byte is not used to bound the slice, so every byte after index 1 becomes part
        // of the number.
        val bytes = payloadData.subList(number_offset_start, payloadData.size).toByteArray()
        val speedDial = String(bytes, Charsets.UTF_8)
        phoneNumber = speedDial
        // The number is logged as plain text.
        Log.d(TAG, "speedDial - $speedDial")
    }
}
