/*
 * Decodes an emergency-dial update during construction by reading the payload from index 2 to its
 * end as UTF-8 text and storing it in phoneNumber.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

import kotlin.text.Charsets

class UpdateEmergencyNumber(data: List<Byte>) : ReceivedMessage(data) {
    override val opcode: Opcode get() = Opcode.CAIP_UPDATE_EMERGENCY_DIAL
    private val lenght_offset = 1
    private val number_offset_start = 2
    var phoneNumber = ""

    init {
        val numberLenght = payloadData[lenght_offset]
        // The slice ignores the length byte and runs to the payload's end, so any bytes after the
        // number become part of the text; a payload of exactly two bytes yields an empty number.
        val bytes = payloadData.subList(number_offset_start, payloadData.size).toByteArray()
        val emergencyNumber = String(bytes, Charsets.UTF_8)
        phoneNumber = emergencyNumber
        Log.d("Emergency", emergencyNumber)
    }
}
