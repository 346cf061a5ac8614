/*
 * Passes every network-state value straight to the helper's handleNetworkState, with no filtering
 * or deduplication.
 */
package com.weldetro.smartset.services.voip

import kotlinx.coroutines.flow.FlowCollector

class NetworkStateCollector(
    private val helper: VoipServiceHelper
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        helper.handleNetworkState(value)
    }
}
