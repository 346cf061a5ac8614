/*
 * Forwards app events to Firebase. The four-argument trackEvent, when enabled, writes a
 * Crashlytics log line, records a non-fatal Throwable carrying the message, and then logs an
 * Analytics event. The two-argument overload sends only the Analytics event.
 */
package com.weldetro.crash_detect.data.managers.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.weldetro.crash_detect.domain.manager.analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AnalyticsTrackerImpl(
    private val context: Context,
) : AnalyticsTracker {

    override fun trackEvent(name: String, message: String, params: Map<String, String>, enable: Boolean) {
        // With enable false, nothing reaches Crashlytics or Analytics.
        if (!enable) return

        val logMessage = buildLog(name, params)

        FirebaseCrashlytics.getInstance()
            .log(logMessage)

        FirebaseCrashlytics.getInstance()
            .recordException(Throwable(message))

        FirebaseAnalytics.getInstance(context)
            .logEvent(
                name,
                bundleOf(*params.toList().toTypedArray())
                    .also { Log.e("AnalyticsTracker", "name - $name, bundle- $it") }
            )
    }

    override fun trackEvent(name: String, params: Map<String, String>) =
        FirebaseAnalytics.getInstance(context)
            .logEvent(
                name,
                bundleOf(*params.toList().toTypedArray())
                    .also { Log.e("AnalyticsTracker", "name - $name, bundle- $it") }
            )

    /**
     * Puts the name first, then the entries as "key: value" joined by commas, so name crash with
     * {a=1, b=2} gives "crash a: 1,b: 2", and empty params leave a trailing space.
     */
    private fun buildLog(name: String, params: Map<String, String>): String {
        val paramsString = params.entries.joinToString(separator = ",", prefix = "", postfix = "") { "${it.key}: ${it.value}" }
        val message = "$name $paramsString"

        return message
    }
}
