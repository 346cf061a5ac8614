/*
 * Leaves a VoIP group call by sending a STOP action through the call state manager.
 */
package com.weldetro.smartset.domain.use_cases.voip

import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase

class LeaveVoipGroupCallUseCase(
    private val voipCallStateManager: VoipCallStateManager,
) : LeaveGroupCallUseCase {

    override fun execute() {
        // STOP is sent only while a call is reported active, so leaving with no active call sends
        // nothing.
        if (voipCallStateManager.isVoipCallActive()) {
            voipCallStateManager.sendVoipState(VoipAction.STOP)
        }
    }
}
