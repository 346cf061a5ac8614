/*
 * Contract for adding users to a group by id, reporting failures as IntercomError of GroupError.
 */
package com.pelrorel.voip.core.group.usecase.add_members

import arrow.core.Either

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

interface AddMembersUseCase {
    suspend fun execute(usersIds: List<String>, id: String): Either<IntercomError<GroupError>, Unit>
}
