/*
 * Decodes the raw automatic gain control index a CAIP64 or CAIP9 headset reports; unknown indexes
 * become OFF, so neither converter returns null.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

enum class AGCStatus(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    OFF(3),
    ;



    companion object {

        fun from64(s: Int): AGCStatus? {
            return when(s) {
                0 -> OFF
                1 -> LOW
                2 -> MEDIUM
                3 -> HIGH
                else -> OFF
            }
        }
        /**
         * CAIP9 numbering differs: 0 is MEDIUM and 7 is OFF.
         */
        fun from9(s: Int): AGCStatus? {
            return when(s) {
                0 -> MEDIUM
                1 -> LOW
                2 -> HIGH
                7 -> OFF
                else -> OFF
            }
        }
    }
}
