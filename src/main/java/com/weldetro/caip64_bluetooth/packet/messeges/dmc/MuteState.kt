/*
 * Byte values for the mute setting carried by SetDMCMute.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

enum class MuteState(val value: Byte) {
    MUTE(1),
    UN_MUTE(0)
}
