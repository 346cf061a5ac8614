/*
 * Wraps a received message carrying one group member, parsed from the bytes after the first. It is
 * parsed only when the data meets a minimum length.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateGroupMemberDataService(data: List<Byte>) : ReceivedMessage(data) {
    private val member_start_offset = 1
    private val minimal_member_lenght = 5
    var groupMember: GroupMember? = null

    init {
        // With fewer than five bytes, `groupMember` stays null.
        if (data.size >= minimal_member_lenght) {
            // The mutable copy starts at byte 1, so byte 0 never reaches `GroupMember`.
            groupMember = GroupMember(data.subList(member_start_offset, data.size).toMutableList())
        }
    }

    override val TAG: String get()  = "GroupMemberService"

    override val opcode: Opcode get() = Opcode.CAIP_GET_GROUP_NAME
}
