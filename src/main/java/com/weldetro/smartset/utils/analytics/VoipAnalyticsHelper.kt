/*
 * Implements the VoIP Analytics interface. Each event is logged at debug level and then forwarded
 * unchanged to AnalyticsUtils.trackVoipEvent.
 */
package com.weldetro.smartset.utils.analytics

import android.util.Log

import com.pelrorel.voip.infrastructure.Analytics

private const val TAG = "VoipAnalytics"

class VoipAnalyticsHelper : Analytics {

    override fun trackEvent(event: Analytics.Event, groupId: String?, userId: String?) {
        Log.d(TAG, "Event: ${event.name} groupId: $groupId userId: $userId")
        AnalyticsUtils.trackVoipEvent(event, groupId, userId)
    }

}
