/*
 * Names FM radio states, including forward and backward scanning and autotune, by codes 0 to 5;
 * from returns null for other codes.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class FMState(val value: Int) {
    IDLE(0),
    ACTIVE(1),
    SCANNING_FORWARD(2),
    SCANNING_BACKWARD(3),
    AUTOTUNE_FORWARD(4),
    AUTOTUNE_BACKWARD(5);

    companion object {
        fun from(s: Int): FMState? = values().firstOrNull { it.value == s }
    }
}
