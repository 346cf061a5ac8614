/*
 * Holds crash detection preferences: a list of log strings and Boolean switches for debug logs,
 * keep-alive messages and demo mode. Demo mode can also be observed as a StateFlow.
 */
package com.weldetro.smartset.domain.datasource.preferences

import kotlinx.coroutines.flow.StateFlow

interface CrashDetectionPreferenceDataSource {

    fun getLogs(): List<String>

    fun saveLogs(logs: List<String>)

    fun isDebugLogsOn(): Boolean

    fun setDebugLogsOn(isOn: Boolean)

    fun getKeepAliveMessagesState(): Boolean

    fun setKeepAliveMessagesState(isOn: Boolean)

    fun isDemoModeOn(): Boolean

    fun setDemoMode(isOn: Boolean)

    fun getDemoModeStateFlow(): StateFlow<Boolean>
}
