/*
 * Lists group states, each carrying an integer code from 0 to 4.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

enum class GroupState(val value: Int) {
    /**
     * DmcGroupCapabilities.isGroupStateValid treats only this state as invalid.
     */
    INVALID(0),
    INITIALIZED(1),
    VALID(2),
    GROUPING_COMPLETED(3),
    GROUP_STATE_LAST(4);
}
