/*
 * Wraps a received message that carries a group header, parsed only when the message is long
 * enough. Otherwise `groupHeader` stays null.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateGroupHeaderService(data: List<Byte>) : ReceivedMessage(data) {
    private val group_start_offset = 1
    var groupHeader: GroupHeader? = null

    init {
        // With fewer than seven bytes, no header is built and `groupHeader` stays null.
        if (data.size >= 7) {
            // Skips byte 0 and passes a mutable copy of the remaining bytes to `GroupHeader`.
            groupHeader = GroupHeader(data.subList(group_start_offset, data.size).toMutableList())
            Log.d(TAG, "groupHeader - $groupHeader")
        }
    }

    override val TAG: String get() = "GroupHeaderService"

    override val opcode: Opcode get() = Opcode.CAIP_GET_GROUP_HEADER
}
