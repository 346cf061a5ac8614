/*
 * Maps the voice recognition threshold a headset stores, where a larger number goes with a lower
 * sensitivity name, to the five-step slider index and back.
 */
package com.weldetro.smartset.mvp.settings.audio_settings

import com.weldetro.bluetooth.CAIPType

enum class ASRSensValue(val asrSensitivity: Int) {
    LOW(250),
    LOW_MEDIUM_CAIP64(210),
    LOW_MEDIUM(200),
    MEDIUM(150),
    MEDIUM_HIGH(100),
    HIGH(50);

    companion object {
        /**
         * Device to slider: 210 and 200 both give 1, and any unlisted threshold gives 3.
         */
        fun convertAsrSensValue(value: Int): Int {
            return when (value) {
                LOW.asrSensitivity -> 0
                LOW_MEDIUM_CAIP64.asrSensitivity -> 1
                LOW_MEDIUM.asrSensitivity -> 1
                MEDIUM.asrSensitivity -> 2
                MEDIUM_HIGH.asrSensitivity -> 3
                HIGH.asrSensitivity -> 4
                else -> 3
            }
        }

        /**
         * Slider to device: index 1 depends on the CAIP type, so 1 on CAIP64 becomes 210 and reads
         * back as 1, while on CAIP9 it becomes 200.
         */
        fun convertToAsrSensValue(value: Int, caipType: CAIPType): Int {
            return when (value) {
                0 -> LOW.asrSensitivity
                1 -> if (caipType == CAIPType.CAIP9) LOW_MEDIUM.asrSensitivity else LOW_MEDIUM_CAIP64.asrSensitivity
                2 -> MEDIUM.asrSensitivity
                3 -> MEDIUM_HIGH.asrSensitivity
                4 -> HIGH.asrSensitivity
                else -> MEDIUM_HIGH.asrSensitivity
            }
        }
    }
}
