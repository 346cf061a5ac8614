/*
 * Suspending contract for fetching intercom groups, optionally filtered by device serial, yielding
 * a generic error or the group list.
 */
package com.pelrorel.voip.core.group.usecase.get_groups

import arrow.core.Either

import com.pelrorel.voip.core.group.dto.IntercomGroupResponse
import com.pelrorel.voip.infrastructure.error.IntercomError

interface GetGroupsUseCase {
    suspend fun execute(
        deviceSerial: String?,
        includeUserData: Boolean = false,
    ): Either<IntercomError.Generic, List<IntercomGroupResponse>>
}
