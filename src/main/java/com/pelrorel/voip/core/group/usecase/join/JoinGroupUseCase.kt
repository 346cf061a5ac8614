/*
 * Contract for joining a remote group, describing the device by serial, Bluetooth address and
 * group size limit; success is Unit.
 */
package com.pelrorel.voip.core.group.usecase.join

import arrow.core.Either

import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.infrastructure.error.IntercomError

interface JoinGroupUseCase {
    suspend fun execute(
        remoteGroupId: String,
        deviceSerial: String?,
        bluetoothAddress: String?,
        maxGroupSize: Int,
    ): Either<IntercomError<GroupError>, Unit>
}
