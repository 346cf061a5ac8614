/*
 * Implements the VoIP library's JoinGroupCallUseCase for the Bluetooth path, where execute ignores
 * groupId and returns Either.Right(Unit) without any device work.
 */
package com.weldetro.smartset.domain.use_cases.bluetooth

import arrow.core.Either
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError

class JoinBluetoothGroupCallUseCase: JoinGroupCallUseCase {

    override suspend fun execute(
        groupId: String
    ): Either<IntercomError.Generic, Unit> {
        return Either.Right(Unit)
    }
}
