/*
 * Contract for removing the given users from a group, returning either a group-typed error or
 * Unit.
 */
package com.pelrorel.voip.core.group.usecase.delete_members

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

interface DeleteMembersUseCase {

    suspend fun execute(usersIds: List<String>, groupId: String): Either<IntercomError<GroupError>, Unit>
}
