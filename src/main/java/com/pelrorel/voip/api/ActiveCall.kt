/*
 * Describes the call the user is in: group state and mute, joined and speaking flags as flows,
 * plus mute and leave controls.
 */
package com.pelrorel.voip.api

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlinx.coroutines.flow.Flow

interface ActiveCall {
    fun observe(): Flow<GroupInfo>
    val isMuted: Flow<Boolean>
    val isJoined: Flow<Boolean>
    val isSpeaking: Flow<Boolean>
    /**
     * Failures come back as a Left of IntercomError.Generic instead of being thrown.
     */
    suspend fun muteMyself(): Either<IntercomError.Generic, Unit>
    suspend fun unmuteMyself(): Either<IntercomError.Generic, Unit>
    fun leave()
}
