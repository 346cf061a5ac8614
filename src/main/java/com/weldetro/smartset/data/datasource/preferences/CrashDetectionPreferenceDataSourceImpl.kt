/*
 * Stores crash detection settings in SharedPreferences: demo mode, a debug log switch, a saved
 * list of log lines and a keep-alive message switch. Demo mode is also mirrored in a StateFlow so
 * observers get changes, while the other values are read from preferences on each call. Logs
 * round-trip through Gson as one JSON string.
 */
package com.weldetro.smartset.data.datasource.preferences

import android.content.SharedPreferences

import com.weldetro.smartset.domain.datasource.preferences.CrashDetectionPreferenceDataSource
import com.weldetro.smartset.utils.get
import com.weldetro.smartset.utils.set
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val CRASH_DETECTION_DEMO_MODE = "CRASH_DETECTION_DEMO_MODE"
private const val CRASH_DETECTION_IS_DEBUG_LOGS_ON = "CRASH_DETECTION_IS_DEBUG_LOGS_ON"
private const val CRASH_DETECTION_LOGS = "CRASH_DETECTION_LOGS"
private const val CRASH_DETECTION_KEEP_ALIVE_STATE = "CRASH_DETECTION_KEEP_ALIVE_STATE"

class CrashDetectionPreferenceDataSourceImpl(private val preferences: SharedPreferences) :
    CrashDetectionPreferenceDataSource {

    override fun isDemoModeOn() =
        preferences.get(CRASH_DETECTION_DEMO_MODE, false)

    /**
     * Seeded from the stored value when the instance is built; after that it changes only through
     * setDemoMode, because nothing here listens for other writes to the same key.
     */
    private val demoModeStateFlow = MutableStateFlow(isDemoModeOn())

    override fun setDemoMode(isOn: Boolean) {
        preferences.set(CRASH_DETECTION_DEMO_MODE, isOn)
        // StateFlow skips values equal to its current one, so setting the same mode twice emits
        // nothing new.
        demoModeStateFlow.value = isOn
    }

    override fun getDemoModeStateFlow(): StateFlow<Boolean> {
        return demoModeStateFlow.asStateFlow()
    }

    override fun isDebugLogsOn() =
        preferences.get(CRASH_DETECTION_IS_DEBUG_LOGS_ON, false)

    override fun setDebugLogsOn(isOn: Boolean) {
        preferences.set(CRASH_DETECTION_IS_DEBUG_LOGS_ON, isOn)
    }

    override fun saveLogs(logs: List<String>) {
        preferences.set(CRASH_DETECTION_LOGS, Gson().toJson(logs))
    }

    override fun getLogs(): List<String> {
        // Logs are stored as a JSON array; an empty string means nothing was saved yet
        val savedJson = preferences.get(CRASH_DETECTION_LOGS, "")
        return if (savedJson.isEmpty()) emptyList()
        else Gson().fromJson(savedJson, object : TypeToken<List<String>>() {}.type)
    }

    override fun setKeepAliveMessagesState(isOn: Boolean) {
        preferences.set(CRASH_DETECTION_KEEP_ALIVE_STATE, isOn)
    }

    override fun getKeepAliveMessagesState() =
        preferences.get(CRASH_DETECTION_KEEP_ALIVE_STATE, true)
}
