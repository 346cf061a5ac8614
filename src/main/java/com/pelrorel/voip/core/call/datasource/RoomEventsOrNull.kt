package com.pelrorel.voip.core.call.datasource

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

private fun LiveKitCallDataSource.roomEvents(room: Room?): Flow<RoomEvent?> = flow {
    emitRoomEventsOrNull(room)
}

private suspend fun FlowCollector<RoomEvent?>.emitRoomEventsOrNull(room: Room?) {
    // Without a room, a single null is emitted and the flow completes, so collectors must handle
    // null.
    val flow =
        room?.events?.events
            ?: flowOf(null)

    emitAll(
        flow,
    )
}
