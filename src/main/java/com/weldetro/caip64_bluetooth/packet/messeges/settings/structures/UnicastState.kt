package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

/**
 * The two low bits of the unicast service's state byte.
 */
enum class UnicastState(val value: Int) {
    IDLE(0),
    PENDING(1),
    ACTIVE(2);

    companion object {
        fun from(s: Int): UnicastState? = values().firstOrNull { it.value == s }
    }
}
