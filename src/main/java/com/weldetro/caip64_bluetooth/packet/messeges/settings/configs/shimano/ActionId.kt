/*
 * Maps each button action to its byte code; no entry uses code 6.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.shimano

enum class ActionId(val id: Byte) {
    NONE(0),
    MIC_TOGGLE(1),
    GROUP_COMM_TOGGLE(2),
    CALL_TOGGLE(3),
    VOLUME_UP(4),
    VOLUME_DOWN(5),
    NEXT_TRACK(7),
    PREVIOUS_TRACK(8),
    MUSIC_TOGGLE(9),
    ANNOUNCEMENT_TOGGLE(10),
    VOICE_ASSISTANCE(11),
    ;

    companion object {
        /**
         * Any byte without a matching entry, such as 6, decodes as NONE, so encoding it again
         * writes 0.
         */
        fun fromByte(value: Byte): ActionId = entries.find { it.id == value } ?: NONE
    }
}
