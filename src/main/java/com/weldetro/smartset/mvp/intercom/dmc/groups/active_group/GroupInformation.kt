package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

import com.weldetro.bluetooth.packet.messeges.services.GroupRole

/**
 * Information about the current group.
 *
 * @property groupName current group name.
 * @property groupCapacity capacity of the current group.
 * @property groupRole role of the current device.
 */
data class GroupInformation(
    val groupName: String,
    val groupCapacity: Int,
    val groupRole: GroupRole
)
