package com.pelrorel.voip.core.call.datasource

import io.livekit.android.room.ConnectionState
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The flow is cold, so nothing is subscribed until it is collected, and each collector gets its
 * own subscription.
 */
private fun LiveKitCallDataSource.connectionEvents(room: Room?): Flow<Any> {
    return flow {
        emitRoomEvents(room)
    }
}

// Without a room, a single DISCONNECTED state is reported.
private suspend fun FlowCollector<Any>.emitRoomEvents(room: Room?) {
    // Room events and the fallback state share Flow<Any>, so collectors must check each value's
    // type.
    emitAll(room?.events?.events ?: flowOf(ConnectionState.DISCONNECTED))
}
