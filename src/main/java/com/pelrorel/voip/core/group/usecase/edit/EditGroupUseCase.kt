/*
 * Declares how a group, found by groupId, is edited; each optional change defaults to null, and
 * the result is either a group error or Unit.
 */
package com.pelrorel.voip.core.group.usecase.edit

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

interface EditGroupUseCase {

    suspend fun execute(
        groupId: String,
        title: String? = null,
        isSelected: Boolean? = null,
        mandatorySync: Boolean? = null,
        deviceSerial: String? = null,
        remoteId: String? = null
    ): Either<IntercomError<GroupError>, Unit>
}
