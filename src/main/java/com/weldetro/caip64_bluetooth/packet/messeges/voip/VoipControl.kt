package com.weldetro.caip64_bluetooth.packet.messeges.voip

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction

/**
 * A VoIP call command from the unit's buttons (C2 action): an unknown action byte leaves action null.
 */
class VoipControl(data: List<Byte>) : ReceivedMessage(data) {
    override val TAG: String = "VoipControl"
    override val opcode: Opcode get() = Opcode.CAIP_VOIP_CTRL

    private val action_offset = 1
    var action: VoipAction? = null
        private set

    init {
        action = VoipAction.values().firstOrNull { it.value == payloadData.getOrNull(action_offset)?.toInt() }
        Log.d(TAG, "action - $action")
    }
}
