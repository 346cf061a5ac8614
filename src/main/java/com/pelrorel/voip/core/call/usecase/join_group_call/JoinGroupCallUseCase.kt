/*
 * Contract for joining a group's call by id, returning failure as Left IntercomError.Generic.
 */
package com.pelrorel.voip.core.call.usecase.join_group_call

import arrow.core.Either
import com.pelrorel.voip.infrastructure.error.IntercomError

interface JoinGroupCallUseCase {
    suspend fun execute(groupId: String): Either<IntercomError.Generic, Unit>
}
