/*
 * Pairs each AGCSensitivity level with its byte code in the 64 and 9 numberings, which differ,
 * e.g. OFF is 0 and 7.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

@Suppress("ktlint:standard:enum-entry-name-case")
enum class AGCSensitivity(val sensitivityIndex64: Byte, val sensitivityIndex9: Byte) {
    OFF(0, 7),
    LOW(1, 1),
    MEDIUM(2, 0),
    HIGH(3, 2),
    ;

    companion object {
        /**
         * Returns null for an unknown code instead of a default.
         */
        fun from64(s: Byte): AGCSensitivity? = entries.find { it.sensitivityIndex64 == s }

        /**
         * UI indices 0 to 2 give LOW, MEDIUM and HIGH; OFF is never returned, and any other index
         * gives MEDIUM.
         */
        fun fromUIIndex(index: Int): AGCSensitivity =
            when (index) {
                0 -> LOW
                1 -> MEDIUM
                2 -> HIGH
                else -> MEDIUM
            }
    }
}
