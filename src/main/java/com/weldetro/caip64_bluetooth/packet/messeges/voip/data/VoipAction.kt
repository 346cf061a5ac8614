/*
 * Maps VoIP call actions to integer codes from zero to five.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.voip.data

enum class VoipAction(val value: Int) {
    STOP(0x00),
    START(0x01),
    PAUSE(0x02),
    RESUME(0x03),
    DISCONNECTED(0x04),
    RINGING(0x05)
}
