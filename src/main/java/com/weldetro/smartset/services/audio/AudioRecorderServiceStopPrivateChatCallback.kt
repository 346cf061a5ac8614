/*
 * Resumes a suspended stop-chat request when its operation ends. Success and error both resume
 * with whether a unicast chat is still active, not with the operation's outcome.
 */
package com.weldetro.smartset.services.audio

import com.weldetro.smartset.base.operations.OperationCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AudioRecorderServiceStopPrivateChatCallback(
    private val continuation: Continuation<Boolean>,
    private val service: AudioRecorderService,
) : OperationCallback {
    /**
     * The continuation can be resumed only once; a second callback would throw.
     */
    override fun onSuccess() = continuation.resume(service.unicastActive)

    override fun onError() = continuation.resume(service.unicastActive)
}
