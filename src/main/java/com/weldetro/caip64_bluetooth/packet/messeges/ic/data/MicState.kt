/*
 * Microphone unmute and mute states, carried as bytes 0 and 1.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.ic.data

enum class MicState(val value: Byte){
    UNMUTE(0x00),
    MUTE(0x01)
}
