/*
 * Converts intercom channels A to C to and from CAIP9 and CAIP64 codes. NONE means no channel and
 * has index -1.
 */
package com.weldetro.smartset.device.services

enum class BluetoothChannel(val index: Int?) {
    A(0),
    B(1),
    C(2),
    NONE(-1);

    companion object {
        fun fromCAIP9(index: Int?) =
            when (index) {
                0 -> A
                1 -> B
                2 -> C
                else -> NONE
            }

        fun fromCAIP64(index: Int?) =
            when (index) {
                1 -> A
                2 -> B
                3 -> C
                else -> NONE
            }

        fun toCAIP9(channel: BluetoothChannel) =
            when (channel) {
                A -> 0
                B -> 1
                C -> 2
                else -> 3
            }.toByte()

        fun toCAIP64(channel: BluetoothChannel) =
            when (channel) {
                A -> 0
                B -> 1
                C -> 2
                else -> 4
            }
    }
}
