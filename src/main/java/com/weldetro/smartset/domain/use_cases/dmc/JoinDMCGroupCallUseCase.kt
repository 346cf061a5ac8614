/*
 * Starts the device intercom for a group call by reading the current intercom action and queuing
 * an IntercomActionOperation(START) unless it already reads START. It returns Either.Right(Unit)
 * in every case, so groupId goes unused and no error is ever produced.
 */
package com.weldetro.smartset.domain.use_cases.dmc

import arrow.core.Either
import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.intercom.IntercomActionOperation
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError

/**
 * device defaults to the shared Device object, and passing another instance changes both the state
 * that is read and the queue that receives the operation.
 */
class JoinDMCGroupCallUseCase(
    val device: Device = Device
) : JoinGroupCallUseCase {

    override suspend fun execute(
        groupId: String
    ): Either<IntercomError.Generic, Unit> {
        // The guard keeps a second START from being queued while the action already reads START.
        if (device.intercomTypeService.actionService.intercomAction
            != IntercomAction.START
        ) {
            device.putOperationInQueue(
                IntercomActionOperation(IntercomAction.START)
            )
        }

        return Either.Right(Unit)
    }
}
