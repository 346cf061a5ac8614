/*
 * Waits timeout milliseconds, then calls forceStopCall; cancelling during the wait skips it.
 */
package com.weldetro.smartset.services.voip

import kotlinx.coroutines.delay

internal suspend fun VoipCallStateManager.leaveCallAfterTimeout(timeout: Long) {
    delay(timeout)
    forceStopCall()

}
