/*
 * Shows an incoming call through VoipIncomingCallManager with type INCOMING_CALL_TYPE for the
 * notification most recently passed to provideNotification.
 */
package com.weldetro.smartset.data.executors

import com.weldetro.smartset.domain.executors.Executor
import com.weldetro.smartset.domain.models.notification.payload.VoipIncomingCallNotification
import com.weldetro.smartset.services.voip.VoipIncomingCallManager

class VoipNotificationExecutor(
    private val voipIncomingCallManager: VoipIncomingCallManager,
) : Executor {
    /**
     * Null until provideNotification runs, and execute skips the call while it is null. It is
     * never cleared afterward.
     */
    private var voipNotification: VoipIncomingCallNotification? = null
    override suspend fun execute() {
        voipNotification?.let { notification ->
            voipIncomingCallManager.showIncomingCall(
                INCOMING_CALL_TYPE, notification
            )
        }
    }

    fun provideNotification(_notification: VoipIncomingCallNotification) {
        voipNotification = _notification
    }

}

const val INCOMING_CALL_TYPE = "incoming_call"
