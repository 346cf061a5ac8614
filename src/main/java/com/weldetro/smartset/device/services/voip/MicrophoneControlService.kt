/*
 * Keeps the latest microphone state in a state flow that starts unmuted, and mirrors each new
 * state into the base class's live data.
 */
package com.weldetro.smartset.device.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.device.services.IService
import kotlinx.coroutines.flow.MutableStateFlow

class MicrophoneControlService : IService.Base<MicState>() {
    var micState: MutableStateFlow<MicState> = MutableStateFlow(MicState.UNMUTE)

    fun handleState(_micState: MicState?) {
        // A null state is ignored, so the flow and the live data both keep their previous value.
        if (_micState == null) return
        micState.tryEmit(_micState)
        updateLiveData(_micState)
    }
}
