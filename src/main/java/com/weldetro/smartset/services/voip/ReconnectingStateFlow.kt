/*
 * Turns a room connection-state flow into a Boolean flow that is true only while reconnecting, by
 * collecting upstream through ReconnectingStateMapper.
 */
package com.weldetro.smartset.services.voip

import io.livekit.android.room.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectingStateFlow(private val upstream: Flow<ConnectionState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReconnectingStateMapper(collector))
    }
}
