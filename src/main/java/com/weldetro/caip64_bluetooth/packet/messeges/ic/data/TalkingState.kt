/*
 * Talking state flags, where byte 0 means silent and 1 means talking.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic.data

enum class TalkingState(val value: Byte) {
    NO_TALKING(0x00),
    TALKING(0x01);
}
