package com.pelrorel.voip.core.call.datasource

import io.livekit.android.room.ConnectionState
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Without a room, a single DISCONNECTED state is emitted instead of room events
private suspend fun FlowCollector<Any?>.emitRoomConnectionEvents(room: Room?) =
    emitAll(
        flow = room?.events?.events ?: flowOf(ConnectionState.DISCONNECTED)
    )
