package com.weldetro.smartset.mvp.intercom.dmc.groups.active_group

/**
 * A member of a group.
 *
 * @property name name of the member
 */
data class GroupMember(
    val name: String?,
    var isPrivateChatActive: Boolean = false
) {
}
