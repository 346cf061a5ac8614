package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

/**
 * The parameter byte of the group unicast toggle; the same values as the CAIP9 DMCUnicast.Request.
 */
enum class UnicastParameter(val value: Int) {
    SET(0),
    START(1),
    STOP(2);

    companion object {
        fun from(s: Int): UnicastParameter? = values().firstOrNull { it.value == s }
    }
}
