package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

/**
 * from(-1) yields NONE, while values with no entry return null.
 */
enum class Disconnect(val value: Int) {
    REGULAR(0), // Regular disconnect
    PAIRING(1), // Disconnect before pairing
    CONFERENCE(2), // Disconnect before conference
    SHUT_DOWN(3), // Power off the device
    RESET_PAIRING(4),
    NONE(-1);

    companion object {
        fun from(s: Int): Disconnect? = values().firstOrNull { it.value == s }
    }
}
