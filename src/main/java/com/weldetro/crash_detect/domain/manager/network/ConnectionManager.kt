/*
 * Exposes network connectivity as a StateFlow and as a direct check, with listening started and
 * stopped explicitly.
 */
package com.weldetro.crash_detect.domain.manager.network

import kotlinx.coroutines.flow.StateFlow

interface ConnectionManager {
    val isNetworkConnectedFlow: StateFlow<Boolean>

    fun isNetworkConnected(): Boolean

    fun startListenNetworkState()

    fun stopListenNetworkState()

    fun networkType(): String
}
