/*
 * Maps the three bridge states to the single byte values used for them.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

enum class BridgeSetState(val value: Byte) {
    ACTIVE(0x01),
    NOT_ACTIVE(0x00),
    PENDING(0x02)
}
