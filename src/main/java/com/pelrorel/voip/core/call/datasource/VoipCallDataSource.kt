/*
 * Declares the call layer's contract over a LiveKit Room. Suspending actions report failure as an
 * Either with IntercomError.Generic on the left, and read-only flows expose room events,
 * connection state, participants, the joined group id, connection quality and a
 * manual-reconnection flag.
 */
package com.pelrorel.voip.core.call.datasource

import arrow.core.Either
import com.pelrorel.voip.infrastructure.error.IntercomError
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ConnectionState
import io.livekit.android.room.Room
import io.livekit.android.room.participant.ConnectionQuality
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface VoipCallDataSource {
    suspend fun connect(groupId: String): Either<IntercomError.Generic, Unit>
    suspend fun disconnect(): Either<IntercomError.Generic, Unit>
    suspend fun muteMyself(): Either<IntercomError.Generic, Unit>
    suspend fun unmuteMyself(): Either<IntercomError.Generic, Unit>
    /**
     * Unlike the other suspending actions, this returns Unit with no Either, so failures aren't
     * reported through its result.
     */
    suspend fun setMicrophoneEnabled(enabled: Boolean)
    fun muteParticipants()
    fun unMuteParticipants()

    val refreshEvents: Flow<RoomEvent>
    val connectionState: Flow<ConnectionState>
    val participants: Flow<List<Participant>>
    /**
     * Nullable, so collectors must handle the case where no group id is set.
     */
    val inCallGroupId: Flow<String?>
    val callConnectionQuality: Flow<ConnectionQuality>
    val manualReconnectionFlow: Flow<Boolean>
    /**
     * Exposed as a MutableStateFlow of a nullable Room, so any holder of this interface can both
     * read and replace the current room.
     */
    val curRoom: MutableStateFlow<Room?>

    fun isCallActive(): Boolean
}
