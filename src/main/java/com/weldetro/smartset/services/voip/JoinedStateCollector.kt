/*
 * Applies joined-state changes from the VoIP layer: repeats are dropped, audio focus and the comm
 * device are acquired on join, and both are released on leave.
 */
package com.weldetro.smartset.services.voip

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

class JoinedStateCollector(
    private val helper: VoipServiceHelper
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Duplicate values return here, so focus and device setup run once per real transition.
        if (helper._isJoined.value == value) return
        if (value) {
            // Every new join starts unmuted.
            helper._isMuted.value = false
        }
        helper._isJoined.emit(value)
        helper.isJoinedUpdate = true
        Log.d("VoipServiceHelper", "isJoin - ${helper._isJoined.value}")
        if (helper._isJoined.value) {
            helper.audioFocusManager.requestAudioFocus { }
            helper.ensureCommDeviceEnabled(helper.audioProfileProvider.isConnected())
            helper.telephonyStateListener.init()
        } else {
            helper.audioFocusManager.abandonAudioFocus { }
            helper.cardoAudioManager.disableCommDevice()
        }
    }
}
