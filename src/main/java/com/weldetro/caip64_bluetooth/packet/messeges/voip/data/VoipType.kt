/*
 * Tells plain VoIP apart from VoIP with music by codes zero and one.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.voip.data

enum class VoipType(val value: Int) {
    VOIP(0x00),
    VOIP_WITH_MUSIC(0x01)
}
