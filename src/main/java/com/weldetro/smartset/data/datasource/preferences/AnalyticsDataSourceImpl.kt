/*
 * Persists analytics bookkeeping in SharedPreferences: a Long timestamp for the last killed-app
 * event, and an AppTimeInfo stored as a Gson JSON string. Reads fall back to defaults when nothing
 * is stored: 0 for the timestamp and AppTimeInfo(0, 0) for the time info.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.preferences.AnalyticsDataSource
import com.weldetro.smartset.domain.models.analytics.AppTimeInfo
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import com.google.gson.Gson

private const val ANALYTICS_LAST_SENT_KILLED_APP_TIMESTAMP = "LAST_SENT_KILLED_APP_TIMESTAMP"

private const val ANALYTICS_APP_TIME_INFO = "APP_TIME_INFO"

class AnalyticsDataSourceImpl(
    private val preferences: SharedPreferences,
    private val gson: Gson
) : AnalyticsDataSource {

    override fun saveLastSentKilledAppEventTimestamp(timestamp: Long) {
        preferences[ANALYTICS_LAST_SENT_KILLED_APP_TIMESTAMP] = timestamp
    }

    override fun getLastSentKilledAppEventTimestamp(): Long {
        return preferences[ANALYTICS_LAST_SENT_KILLED_APP_TIMESTAMP, 0L]
    }

    override fun saveAppTimeInfo(appTimeInfo: AppTimeInfo) {
        preferences[ANALYTICS_APP_TIME_INFO] = gson.toJson(appTimeInfo)
    }

    override fun getLastAppTimeInfo(): AppTimeInfo {
        // The empty-string default stands for "nothing saved", because a serialized object is
        // never empty.
        val savedPreference = preferences[ANALYTICS_APP_TIME_INFO, ""]
        return if (savedPreference.isEmpty()) {
            // The zero-valued object is returned instead of parsing, so callers never get null.
            AppTimeInfo(0, 0)
        } else {
            gson.fromJson(savedPreference, AppTimeInfo::class.java)
        }
    }
}
