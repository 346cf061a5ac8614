/*
 * Calls the manager's handleReconnection for each true value collected; false values do nothing.
 */
package com.weldetro.smartset.services.voip

import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectionCollector(
    private val manager: VoipCallStateManager,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) manager.apply { handleReconnection() }
    }
}
