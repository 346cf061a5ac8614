/*
 * Constructing it stores the lost-call callback in shared companion state and lowers LiveKit
 * logging to warnings; analytics and logger are set separately.
 */
package com.pelrorel.voip.api

import com.pelrorel.voip.infrastructure.Analytics
import com.pelrorel.voip.infrastructure.logging.Logger
import io.livekit.android.LiveKit
import io.livekit.android.util.LoggingLevel

class VoipFeature(activeCallWasLostDueToInternetIssues: () -> Unit) {

    companion object {
        /**
         * Shared across the process, so each new VoipFeature replaces the callback set by an
         * earlier one.
         */
        internal var activeCallWasLostDueToInternetIssuesListener: (() -> Unit)? = null
        var analytics: Analytics? = null
        var logger: Logger? = null
    }

    init {
        Companion.activeCallWasLostDueToInternetIssuesListener = activeCallWasLostDueToInternetIssues
        LiveKit.setLoggingLevel(LoggingLevel.WARN)
    }

}
