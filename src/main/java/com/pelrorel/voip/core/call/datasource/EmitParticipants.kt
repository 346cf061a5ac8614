package com.pelrorel.voip.core.call.datasource

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// Local participant first, followed by the remote participants
private suspend fun FlowCollector<List<Participant>>.emitParticipants(room: Room?) =
    emitAll(
        flow = room?.let { room ->
            room::remoteParticipants.flow
                .map { listOf<Participant>(room.localParticipant) + it.values }
        } ?: flowOf(value = emptyList())
    )
