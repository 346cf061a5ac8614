/*
 * Names connectivity modules by integer code, and from returns the matching entry or null. Code
 * 0x08 has no entry, so from(8) returns null.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.settings.structures

enum class ConnectivityModule(val value: Int) {
    HFP(0x01),
    GPS(0x02),
    IC(0x03),
    A2DP(0x04),
    AUX(0x05),
    MUSIC_SHARING(0x06),
    FM(0x07),
    DMC_UNICAST(0x09),
    BRIDGE(0x0A),
    FM_SHARING(0x0B),
    GROUPING_ACTIVE(0x0C),
    EQUALIZER(0x0D);

    companion object {
        fun from(s: Int): ConnectivityModule? = values().firstOrNull { it.value == s }
    }
}
