/*
 * Contract for triggering members of a group. Passing a Set collapses duplicate members, and
 * errors are typed by GroupError so callers can pass them to GroupErrorHandler.handle.
 */
package com.pelrorel.voip.core.call.usecase.trigger_members

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.infrastructure.error.IntercomError

interface TriggerMembersUseCase {
    suspend fun execute(membersToTrigger: Set<MemberInfo>, groupId: String): Either<IntercomError<GroupError>, Unit>
}
