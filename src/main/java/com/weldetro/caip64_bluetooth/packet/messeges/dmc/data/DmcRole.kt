package com.weldetro.caip64_bluetooth.packet.messeges.dmc.data

/**
 * Holds information about the current role of this device in the DMC group.
 */
enum class DmcRole(val roleValue: Int) {
    /**
     * roleValue matches the declaration order, so NO_ROLE is zero.
     */
    NO_ROLE(0),
    INITIATOR(1),
    ACCEPTOR(2);
}
