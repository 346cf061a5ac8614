/*
 * Maps the state service's call-state byte; from() returns null for any code outside 0 to 3.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class MobileCallState(val value: Int) {
    IDLE(0),
    ESTABLISHING(1),
    ACTIVE_SCO(2),
    ACTIVE_NO_SCO(3);

    companion object {
        fun from(s: Int): MobileCallState? = values().firstOrNull { it.value == s }
    }
}
