/*
 * Forwards each CommDeviceState emitted by a collected flow to the service's
 * consumeCommDeviceState, one emission at a time and in emission order.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import kotlinx.coroutines.flow.FlowCollector

class CommDeviceStateCollector(private val service: AudioRecorderService) :
    FlowCollector<RecorderAudioManager.CommDeviceState> {
    override suspend fun emit(value: RecorderAudioManager.CommDeviceState) {
        service.consumeCommDeviceState(value)
    }
}
