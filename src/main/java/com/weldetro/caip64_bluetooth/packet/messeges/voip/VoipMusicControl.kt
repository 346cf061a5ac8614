package com.weldetro.caip64_bluetooth.packet.messeges.voip

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipMusicAction

/**
 * A music command from the unit during a VoIP call (C3 action): an unknown byte leaves action null.
 */
class VoipMusicControl(data: List<Byte>) : ReceivedMessage(data) {
    override val TAG: String = "VoipMusicControl"
    override val opcode: Opcode get() = Opcode.CAIP_VOIP_MUSIC_CTRL

    private val action_offset = 1
    var action: VoipMusicAction? = null
        private set

    init {
        action = VoipMusicAction.values().firstOrNull { it.value == payloadData.getOrNull(action_offset)?.toInt() }
        Log.d(TAG, "action - $action")
    }
}
