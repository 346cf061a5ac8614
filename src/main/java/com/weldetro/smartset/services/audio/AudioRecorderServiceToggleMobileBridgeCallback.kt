/*
 * Resumes a suspended bridge-toggle request when its operation ends. Both success and error resume
 * with the service's current mobileBridgeState, so the caller sees the resulting state whatever
 * the outcome.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.BridgeState
import com.weldetro.smartset.base.operations.OperationCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AudioRecorderServiceToggleMobileBridgeCallback(
    private val continuation: Continuation<BridgeState>,
    private val service: AudioRecorderService,
) : OperationCallback {
    override fun onSuccess() = continuation.resume(service.mobileBridgeState)

    override fun onError() = continuation.resume(service.mobileBridgeState)
}
