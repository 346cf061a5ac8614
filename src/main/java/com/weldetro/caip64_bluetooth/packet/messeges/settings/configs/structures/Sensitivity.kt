/*
 * Pairs each Sensitivity level with its byte code in the 9 and 64 numberings; LOW and MEDIUM swap
 * codes, e.g. LOW is 1 and 0.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures

@Suppress("ktlint:standard:enum-entry-name-case")
enum class Sensitivity(val sensitivityIndex9: Byte, val sensitivityIndex64: Byte) {
    LOW(1, 0),
    MEDIUM(0, 1),
    HIGH(2, 2),
    ;

    companion object {
        fun from64(s: Byte): Sensitivity? = entries.find { it.sensitivityIndex64 == s }

        /**
         * Like from64, returns null for codes outside 0 to 2.
         */
        fun from9(s: Byte): Sensitivity? = entries.find { it.sensitivityIndex9 == s }

        /**
         * Any index outside 0 to 2 falls back to MEDIUM.
         */
        fun fromUIIndex(index: Int): Sensitivity =
            when (index) {
                0 -> LOW
                1 -> MEDIUM
                2 -> HIGH
                else -> MEDIUM
            }
    }
}
