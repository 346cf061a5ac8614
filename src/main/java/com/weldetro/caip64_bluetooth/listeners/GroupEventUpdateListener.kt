/*
 * Single-method callback through which an implementer receives UpdateGroupEventService values.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupEventService

interface GroupEventUpdateListener {

    fun onUpdateGroupEventService(updateGroupEventService: UpdateGroupEventService)
}
