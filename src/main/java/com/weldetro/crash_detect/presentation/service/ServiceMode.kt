/*
 * Gives each service mode a stable integer code, and from maps a code back to its mode.
 */
package com.weldetro.crash_detect.presentation.service

enum class ServiceMode(val value: Int) {
    AUTO(0),
    MANUAL(1),
    RECORDING(2);

    companion object {

        fun from(value: Int): ServiceMode {
            for (mode in ServiceMode.values()) {
                if (mode.value == value) {
                    return mode
                }
            }

            // Any code with no match falls back to AUTO; for example, from(7) returns AUTO.
            return AUTO
        }

    }
}
