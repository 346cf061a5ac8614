/*
 * Pairs headset type byte 0x40 with a display name; from returns PRO1 for that byte and null
 * otherwise.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class HeadsetType(val value: Byte, val hsName: String) {
    PRO1(0x40.toByte(), "PRO1 Board");

    companion object {
        fun from(s: Byte): HeadsetType? = values().firstOrNull { it.value == s }
    }
}
