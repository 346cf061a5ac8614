/*
 * Passes each CallState emitted by a collected flow to the service's consumeTelephonyState, one at
 * a time and in order.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.smartset.domain.managers.telephony.CallState
import kotlinx.coroutines.flow.FlowCollector

class TelephonyStateCollector(private val service: AudioRecorderService) :
    FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        service.consumeTelephonyState(value)
    }
}
