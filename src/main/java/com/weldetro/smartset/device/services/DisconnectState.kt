package com.weldetro.smartset.device.services

/**
 * Each reason carries a code in two numbering schemes, which match up to CONFERENCE and then
 * differ.
 */
enum class DisconnectState(val value9: Int, val value64: Int) {
    REGULAR(0, 0),
    PAIRING(1, 1),
    CONFERENCE(2, 2),
    SHUT_DOWN(4, 3),
    RESET_PAIRING(5, 4),
    NONE(-1, -1);

    companion object {
        /**
         * Both lookups return null for null input or an unmatched code. For example, from9(3)
         * returns null, while from64(3) returns SHUT_DOWN.
         */
        fun from9(value: Int?): DisconnectState? =
            DisconnectState.values().find { it.value9 == value }

        fun from64(value: Int?): DisconnectState? =
            DisconnectState.values().find { it.value64 == value }
    }
}
