/*
 * Names active-group roles by code; from returns the matching role, or null otherwise.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class ActiveGroupRole(val value: Int) {
    IDLE(0x00),
    MEMBER(0x01),
    MASTER(0x02);

    companion object {
        fun from(s: Int): ActiveGroupRole? = values().firstOrNull { it.value == s }
    }
}
