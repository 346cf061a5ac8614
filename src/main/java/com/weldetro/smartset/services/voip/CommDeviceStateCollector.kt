/*
 * Copies CONNECTED and DISCONNECTED comm device states from a collected flow into the manager's
 * commDeviceState field and logs each change; any other state is ignored, so the field keeps its
 * last connected or disconnected value.
 */
package com.weldetro.smartset.services.voip

import android.util.Log

import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager

import kotlinx.coroutines.flow.FlowCollector

internal class CommDeviceStateCollector(
    private val manager: VoipCallStateManager,
) :
    FlowCollector<RecorderAudioManager.CommDeviceState> {
    override suspend fun emit(value: RecorderAudioManager.CommDeviceState) {
        when (value) {
            RecorderAudioManager.CommDeviceState.CONNECTED,
            RecorderAudioManager.CommDeviceState.DISCONNECTED -> {
                // A repeat of the stored state returns early, so the field is written and logged
                // only on change.
                if (manager.commDeviceState == value) return
                manager.commDeviceState = value
                Log.d("VoipServiceHelper", "commDeviceState - ${manager.commDeviceState}")
            }

            else -> Unit
        }
    }
}
