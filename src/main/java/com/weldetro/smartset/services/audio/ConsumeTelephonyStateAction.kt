/*
 * Decides how the recorder reacts to a call state change. A non-idle call that finds the recorder
 * not yet paused pauses recording and switches off the comm device. A return to IDLE restarts
 * recording only if the held interruption state is RECORDING.
 */
package com.weldetro.smartset.services.audio

import android.util.Log
import com.weldetro.smartset.domain.managers.audio.RecorderAudioManager
import com.weldetro.smartset.domain.managers.telephony.CallState
import com.weldetro.smartset.services.audio.models.RecorderState

class ConsumeTelephonyStateAction(
    private val state: CallState,
    private val service: AudioRecorderService
) {
    operator fun invoke() {
        Log.d("AudioRecorderService", "consumeTelephonyState, state: $state, interruptionState: ${service.interruptionState}")
        // While the comm device is connecting, call changes are dropped rather than queued.
        if (service.cardoAudioManager.currentCommDeviceState == RecorderAudioManager.CommDeviceState.CONNECTING) {
            return
        }
        when (state) {
            CallState.IDLE -> {
                if (service.interruptionState == RecorderState.RECORDING) {
                    if (service.commDeviceEnabled) {
                        service.resumeRecording()
                    } else {
                        service.ensureCommDeviceEnabled()
                    }
                }
            }

            else -> {
                if (service.recorderState != RecorderState.PAUSED) {
                    // The state is held first, so the saved value reflects the recorder before the
                    // pause.
                    service.holdInterruptionState()
                    service.pauseRecording()
                    service.cardoAudioManager.disableCommDevice()
                }
            }
        }
    }

}
