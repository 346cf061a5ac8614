package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Holds information about the capabilities of a group.
 */
data class DmcGroupCapabilities(
    val groupState: GroupState,
    val isPublic: Boolean,
    val isPrivateChatEnabled: Boolean,
    val maxGroupSize: Byte,
) {
    /**
     * Only INVALID fails this check, so INITIALIZED and GROUP_STATE_LAST both count as valid.
     */
    fun isGroupStateValid(): Boolean {
        return groupState != GroupState.INVALID
    }
}
