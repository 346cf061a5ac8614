/*
 * Names bridge states 0 to 2; from returns null for other codes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class BridgeState(val value: Int) {
    IDLE(0),
    ACTIVE(1),
    PENDING(2);

    companion object {
        fun from(s: Int): BridgeState? = values().firstOrNull { it.value == s }
    }
}
