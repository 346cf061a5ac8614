package com.weldetro.smartset.domain.managers.connection

import kotlinx.coroutines.flow.StateFlow

interface ConnectionManager {
    /**
     * StateFlow for observing; isNetworkConnected gives the current value without collecting.
     */
    val isNetworkConnectedFlow: StateFlow<Boolean>
    val isNetworkConnected: Boolean
    fun startListenNetworkState()
    fun stopListenNetworkState()
}
