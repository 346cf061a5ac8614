/*
 * Decodes the raw VOX microphone sensitivity index from CAIP64 or CAIP9 headsets; 4 means OFF in
 * both.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

enum class Status(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    OFF(4),
    ;


    companion object {
        /**
         * Unknown indexes give LOW; with four constants declared the values() check always passes,
         * so null is never returned.
         */
        fun from64(s: Int): Status? {
            return Status.values().let {
                if (it.isNotEmpty()) {
                    when(s) {
                        0 -> LOW
                        1 -> MEDIUM
                        2 -> HIGH
                        4 -> OFF
                        else -> LOW
                    }
                } else null
            }
        }
        /**
         * Same as from64 except that 0 means MEDIUM and 1 means LOW.
         */
        fun from9(s: Int): Status? {
            return Status.values().let {
                if (it.isNotEmpty()) {
                    when(s) {
                        0 -> MEDIUM
                        1 -> LOW
                        2 -> HIGH
                        4 -> OFF
                        else -> LOW
                    }
                } else null
            }
        }
    }
}
