/*
 * Callback receiving one GroupHeader per call, not a list.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.GroupHeader

interface GroupHeaderUpdateListener {

    fun updateGroupHeaderList(groupHeader: GroupHeader)
}
