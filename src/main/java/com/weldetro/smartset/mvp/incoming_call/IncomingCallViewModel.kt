/*
 * A thin view model that forwards the call screen's two actions, leaving the current group call
 * and cancelling the incoming call, each as a direct call into its injected collaborator.
 */
package com.weldetro.smartset.mvp.incoming_call

import androidx.lifecycle.ViewModel
import com.weldetro.smartset.services.voip.VoipIncomingCallManager
import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase

class IncomingCallViewModel(
    private val voipIncomingCallManager: VoipIncomingCallManager,
    private val leaveGroupCallUseCase: LeaveGroupCallUseCase,
) : ViewModel() {

    fun leaveGroup() {
        leaveGroupCallUseCase.execute()
    }

    fun cancelCall() {
        voipIncomingCallManager.cancelIncomingCall()
    }
}
