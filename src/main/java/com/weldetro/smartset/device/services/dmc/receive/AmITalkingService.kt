/*
 * Keeps the latest talking state as a read-only state flow that starts at NO_TALKING, and passes
 * each non-null state to the base live data as well; null reports are dropped without any change.
 */
package com.weldetro.smartset.device.services.dmc.receive

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.TalkingState
import com.weldetro.smartset.device.services.IService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AmITalkingService :
    IService.Base<TalkingState?>() {
    private var _talkingState = MutableStateFlow(TalkingState.NO_TALKING)
    val talkingState = _talkingState.asStateFlow()

    fun handleState(talkingState: TalkingState?) {
        if (talkingState == null) return
        _talkingState.tryEmit(talkingState)
        updateLiveData(talkingState)
    }
}
