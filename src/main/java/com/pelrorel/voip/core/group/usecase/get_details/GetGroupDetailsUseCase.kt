/*
 * Declares how one group's details are loaded by remote id, optionally for a device serial, giving
 * GroupInfo or a group error.
 */
package com.pelrorel.voip.core.group.usecase.get_details

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.infrastructure.error.IntercomError

interface GetGroupDetailsUseCase {

    suspend fun execute(deviceSerial: String?, remoteGroupId: String): Either<IntercomError<GroupError>, GroupInfo>
}
