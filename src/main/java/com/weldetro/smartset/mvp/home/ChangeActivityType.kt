/*
 * Parses a screen name into a ChangeActivityType by exact, case-sensitive match.
 */
package com.weldetro.smartset.mvp.home

enum class ChangeActivityType {
    QUICK_ACCESS, PHONE, RADIO, MUSIC, INTERCOM, SETTINGS, VOICE_RECORDING;

    companion object {
        /**
         * Any unknown or differently cased string falls back to QUICK_ACCESS instead of throwing.
         */
        fun fromString(value: String): ChangeActivityType {
            return when (value) {
                "QUICK_ACCESS" -> QUICK_ACCESS
                "MUSIC" -> MUSIC
                "PHONE" -> PHONE
                "RADIO" -> RADIO
                "INTERCOM" -> INTERCOM
                "SETTINGS" -> SETTINGS
                "VOICE_RECORDING" -> VOICE_RECORDING
                else -> QUICK_ACCESS
            }
        }
    }

}
