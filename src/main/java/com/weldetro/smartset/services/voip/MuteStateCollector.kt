/*
 * Applies mute changes only while joined and only when the value differs, then reports the new mic
 * state through the helper.
 */
package com.weldetro.smartset.services.voip

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

class MuteStateCollector(
    private val helper: VoipServiceHelper
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (helper._isMuted.value == value) return
        // Mute requests made before joining are dropped.
        if (!helper._isJoined.value) return
        helper._isMuted.emit(value)
        Log.d("VoipServiceHelper", "is muted - $value")
        helper.sendMuteUnmuteMicVoipState(value)
    }
}
