/*
 * Names the two crash-detection state values, 0 and 1.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.crash_detection

enum class State(val value: Int) {
    NOT_AVAILABLE(0x00),
    AVAILABLE(0x01)
}
