/*
 * Forwards each incoming connection state downstream as one Boolean: true when it equals
 * RECONNECTING, otherwise false.
 */
package com.weldetro.smartset.services.voip

import io.livekit.android.room.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectingStateMapper(private val collector: FlowCollector<Boolean>) :
    FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        collector.emit(value == ConnectionState.RECONNECTING)
    }
}
