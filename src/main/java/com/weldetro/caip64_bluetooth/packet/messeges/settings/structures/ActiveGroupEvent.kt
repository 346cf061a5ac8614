/*
 * Names active-group event codes 0 to 5; from returns null when no code matches, for example 6.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class ActiveGroupEvent(val value: Int) {
    IDLE(0x00),
    START(0x01),
    PASS(0x02),
    NEW_MEMBER(0x03),
    REJECTED(0x04),
    FULL(0x05);

    companion object {
        fun from(s: Int): ActiveGroupEvent? = entries.firstOrNull { it.value == s }
    }
}
