/*
 * Network reachability, offered as an observable state and a one-off check.
 */
package com.weldetro.smartset.domain.connection

import kotlinx.coroutines.flow.StateFlow

interface ConnectionManager {

    val networkStateFlow: StateFlow<Boolean>

    fun isNetworkAvailable(): Boolean

}
