/*
 * Hands every collected CallState to the manager's consumeTelephonyState, so the manager handles
 * each telephony change in the order it arrives.
 */
package com.weldetro.smartset.services.voip

import com.weldetro.smartset.domain.managers.telephony.CallState

import kotlinx.coroutines.flow.FlowCollector

internal class TelephonyStateCollector(
    private val manager: VoipCallStateManager,
) : FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        manager.apply { consumeTelephonyState(value) }
    }
}
