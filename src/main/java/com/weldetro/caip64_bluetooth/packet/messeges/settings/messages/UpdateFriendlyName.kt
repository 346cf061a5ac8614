/*
 * Decodes a friendly-name update during construction by reading the payload from index 2 to its
 * end as UTF-8 and storing the cleaned text in friendlyName.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.messages

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

import kotlin.text.Charsets
import kotlin.text.Regex

class UpdateFriendlyName(data: List<Byte>) : ReceivedMessage(data) {
    override val TAG: String get() = "FriendlyName"
    override val opcode: Opcode get() = Opcode.CAIP_UPDATE_FRIENDLY_NAME
    private val lenght_offset = 1
    private val number_offset_start = 2
    var friendlyName = ""

    init {
        val numberLenght = payloadData[lenght_offset]
        val bytes = payloadData.subList(number_offset_start, payloadData.size).toByteArray()
        // \p{C} removes control, format, unassigned, private-use and surrogate characters, so NUL
        // padding decoded as U+0000 or stray control bytes never reach the displayed name.
        val displayName = String(bytes, Charsets.UTF_8).replace(Regex("\\p{C}"), "")
        friendlyName = displayName
        Log.d(TAG, "friendlyName - $displayName")
    }
}
