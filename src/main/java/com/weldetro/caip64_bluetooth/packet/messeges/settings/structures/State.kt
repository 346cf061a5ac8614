package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

/**
 * The unit's main state, first byte of the state service (0x50).
 */
enum class State(val value: Int) {
    STAND_BY(0),
    PAIRING(1),
    MUSIC_ACTIVE(2);

    companion object {
        fun from(s: Int): State? = values().firstOrNull { it.value == s }
    }
}
