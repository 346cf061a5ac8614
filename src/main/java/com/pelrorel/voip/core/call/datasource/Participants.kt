package com.pelrorel.voip.core.call.datasource

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

private fun LiveKitCallDataSource.participants(room: Room?): Flow<List<Participant>> =
    flow {
        emitParticipants(room)
    }

// The local participant comes first, followed by all remote participants.
private suspend fun FlowCollector<List<Participant>>.emitParticipants(room: Room?) {
    emitAll(
        if (room != null) {
            // Each change to the remote participant map emits a new list, and localParticipant is
            // read again each time.
            room::remoteParticipants.flow.map {
                listOf(room.localParticipant) + it.values
            }
        } else {
            // Without a room, one empty list is emitted and the flow then completes.
            flowOf(emptyList())
        },
    )
}
