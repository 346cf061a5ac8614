/*
 * Names group states by byte value; from accepts a nullable byte, and both null and unknown values
 * yield null.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class DMCGroupState(val value: Byte) {
    READY(0x00.toByte()),
    TALK(0x01.toByte()),
    MUTE(0x02.toByte());

    companion object {
        fun from(s: Byte?): DMCGroupState? = values().firstOrNull { it.value == s }
    }
}
