/*
 * Callback receiving a member id as a nullable Byte.
 */
package com.weldetro.caip64_bluetooth.listeners

interface GroupMemberRequestUpdateListener {

    fun onUpdateGroupMemberService(id: Byte?)
}
