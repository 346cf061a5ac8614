/*
 * Ends the active VoIP call when the phone's call state turns OFFHOOK; states that arrive while no
 * call is active are ignored.
 */
package com.weldetro.smartset.services.voip

import com.weldetro.smartset.domain.managers.telephony.CallState
import kotlinx.coroutines.flow.FlowCollector

class CallStateCollector(
    private val helper: VoipServiceHelper
) : FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        if (!helper._isActiveCall.value) return

        if (value == CallState.OFFHOOK) {
            helper.leaveOrDeclineCall()
        }
    }
}
