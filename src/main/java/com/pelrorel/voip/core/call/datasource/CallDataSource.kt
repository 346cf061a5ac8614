/*
 * Defines the contract for a call data source built on a LiveKit Room: streams of participants,
 * connection state and call quality, plus suspend operations to mute, connect and disconnect.
 */
package com.pelrorel.voip.core.call.datasource

import arrow.core.Either
import com.pelrorel.voip.infrastructure.error.VoipError
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface CallDataSource {
    /**
     * A writable state flow holding the current room, or null when no room is set.
     */
    val curRoom: MutableStateFlow<Room?>
    val participants: Flow<List<Participant>>
    val connectionState: Flow<ConnectionState>
    val callConnectionQuality: Flow<ConnectionQuality>

    fun muteParticipants()
    fun unMuteParticipants()
    /**
     * Failures come back as a Left holding VoipError.Generic.
     */
    suspend fun muteMyself(): Either<VoipError.Generic, Unit>
    suspend fun unmuteMyself(): Either<VoipError.Generic, Unit>
    suspend fun connect(groupId: String): Either<VoipError.Generic, Unit>
    suspend fun disconnect(): Either<VoipError.Generic, Unit>
}
