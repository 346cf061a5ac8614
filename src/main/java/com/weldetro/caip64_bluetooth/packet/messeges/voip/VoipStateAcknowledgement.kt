package com.weldetro.caip64_bluetooth.packet.messeges.voip

/**
 * The payload byte of the app's acknowledgement of the unit's VoIP state request.
 */
enum class VoipStateAcknowledgement(val value: Int) {
    VOIP_NO_GROUPS(0x00),
    VOIP_START_CALL(0x01),
    VOIP_END_CALL(0x02);

    companion object {
        /** An unknown byte reads as VOIP_NO_GROUPS. */
        fun fromByte(b: Byte): VoipStateAcknowledgement = values().firstOrNull { it.value == b.toInt() } ?: VOIP_NO_GROUPS
    }
}
