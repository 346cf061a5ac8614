/*
 * Single-method callback through which an implementer receives UpdateGroupTopologyService values.
 */
package com.weldetro.caip64_bluetooth.listeners

import com.weldetro.caip64_bluetooth.packet.messeges.services.UpdateGroupTopologyService

interface GroupTopologyUpdateListener {

    fun updateGroupTopology(topologyUpdateListener: UpdateGroupTopologyService)

}
