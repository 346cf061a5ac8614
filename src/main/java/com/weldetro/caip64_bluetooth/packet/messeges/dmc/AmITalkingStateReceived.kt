/*
 * Parses a received talking-state message by matching payload byte 1 against the byte values of
 * TalkingState.
 */
package com.weldetro.caip64_bluetooth.packet.messeges.dmc

import android.util.Log
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.TalkingState
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ReceivedMessage

//AmITalkingState - Single byte value describing the talking state.
class AmITalkingStateReceived(
    data: List<Byte>,
) : ReceivedMessage(data) {

    private val talking_state_offset = 1
    override val TAG: String = "AmITalkingStateReceived"

    var talkingState: TalkingState? = null
        private set


    override val opcode: Opcode get() = Opcode.CAIP_AM_I_TALKING_STATE
    init {
        // firstOrNull leaves talkingState null when no entry has this byte value; a payload
        // shorter than two bytes throws here instead.
        talkingState = TalkingState.entries.firstOrNull {
            it.value == payloadData[talking_state_offset]
        }
        Log.d(TAG, "talkingState - $talkingState")
    }
}
