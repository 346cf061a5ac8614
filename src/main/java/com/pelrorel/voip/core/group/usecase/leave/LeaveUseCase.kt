/*
 * Defines how to leave a group by its local id. The member body defaults to null, and success is
 * Unit inside an Either.
 */
package com.pelrorel.voip.core.group.usecase.leave

import arrow.core.Either

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.infrastructure.error.IntercomError

interface LeaveUseCase {

    suspend fun execute(
        groupId: String,
        memberGroupBody: MemberGroupBody? = null,
    ): Either<IntercomError<GroupError>, Unit>
}
