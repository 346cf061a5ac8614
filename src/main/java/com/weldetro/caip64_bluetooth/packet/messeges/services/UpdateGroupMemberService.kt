/*
 * Parses an incoming group member message of at least eleven bytes. It keeps bytes 5 and 6 as the
 * group id and builds a GroupMember from the bytes left after removing byte 0 and the id.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.services

import android.util.Log

import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

class UpdateGroupMemberService(data: MutableList<Byte>) : ReceivedMessage(data) {
    override val opcode: Opcode
        get() = Opcode.CAIP_GET_GROUP_NAME
    override val TAG: String
        get() = "GroupMemberService"

    private val group_id_start = 5
    private val group_id_end = 6

    private val expected_lenght = 11

    var groupID : MutableList<Byte>? = null
    var groupMember : GroupMember? = null

    init {
        if (data.size >= expected_lenght){
            // subList's end is exclusive, hence the +1; the result is a view backed by data.
            groupID = data.subList(group_id_start, group_id_end + 1)
            groupMember = GroupMember(removeGroupIdFromGroupMember(data))

            Log.d(TAG, "groupID - $groupID")
        }
    }

    // Drops the leading byte and the two group id bytes; indices shift after each removal.
    private fun removeGroupIdFromGroupMember(data: MutableList<Byte>) : MutableList<Byte>{
        var groupMemberData = data.toMutableList()

        groupMemberData.removeAt(0)
        groupMemberData.removeAt(group_id_start - 1)
        // Example: after removeAt(0), original index 5 sits at 4; after removing it, original
        // index 6 also sits at 4.
        groupMemberData.removeAt(group_id_end - 2)

        return  groupMemberData
    }
}
