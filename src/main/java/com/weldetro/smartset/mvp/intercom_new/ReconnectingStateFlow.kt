/*
 * Turns a ConnectionState flow into a Boolean flow that is true while reconnecting; each collect
 * re-collects the source through ReconnectingStateCollector.
 */
package com.weldetro.smartset.mvp.intercom_new

import io.livekit.android.room.ConnectionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectingStateFlow(private val source: Flow<ConnectionState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReconnectingStateCollector(collector))
    }
}
