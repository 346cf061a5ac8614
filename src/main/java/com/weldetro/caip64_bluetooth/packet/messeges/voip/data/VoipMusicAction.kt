/*
 * Maps music playback actions, including track skipping, to integer codes zero to five.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.voip.data

enum class VoipMusicAction(val value: Int) {
    STOP(0x00),
    START(0x01),
    PAUSE(0x02),
    RESUME(0x03),
    NEXT_TRACK(0x04),
    PREV_TRACK(0x05)
}
