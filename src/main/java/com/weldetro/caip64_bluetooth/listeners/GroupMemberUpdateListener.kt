/*
 * Callback receiving one full GroupMember object per call.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupMember

interface GroupMemberUpdateListener {

    fun onUpdateGroupMemberService(groupMember: GroupMember)
}
