/*
 * Reports network connectivity as a StateFlow or a one-off check, with explicit calls to start and
 * stop listening.
 */
package com.weldetro.smartset.domain.managers.connection

import kotlinx.coroutines.flow.StateFlow

interface ConnectionManager {
    fun isNetworkConnectedFlow(): StateFlow<Boolean>
    fun isNetworkConnected(): Boolean
    fun startListenNetworkState()
    fun stopListenNetworkState()
}
