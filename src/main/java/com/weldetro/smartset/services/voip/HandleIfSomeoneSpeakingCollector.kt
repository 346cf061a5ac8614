/*
 * On every room event, checks whether any remote participant in the current room is speaking, and
 * passes that result to handleDucking only while the microphone is muted.
 */
package com.weldetro.smartset.services.voip

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.MicState
import com.weldetro.smartset.device.Device

import io.livekit.android.events.RoomEvent

import kotlinx.coroutines.flow.FlowCollector

internal class HandleIfSomeoneSpeakingCollector(
    private val manager: VoipCallStateManager,
) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        manager.apply {
            // A missing room or participant map gives false here instead of failing.
            val someoneSpeaking =
                voipCallDataSource.curRoom.value?.remoteParticipants?.values?.any { it.isSpeaking } == true
            if (Device.microphoneControlService.micState.value == MicState.MUTE) {
                handleDucking(someoneSpeaking)
            }
        }
    }
}
