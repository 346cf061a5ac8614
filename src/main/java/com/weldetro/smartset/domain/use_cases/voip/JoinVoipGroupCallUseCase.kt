/*
 * Joins a VoIP group call by sending a START action through the call state manager.
 */
package com.weldetro.smartset.domain.use_cases.voip

import arrow.core.Either
import com.weldetro.caip64_bluetooth.packet.messeges.voip.data.VoipAction
import com.weldetro.smartset.services.voip.VoipCallStateManager
import com.pelrorel.voip.core.call.usecase.join_group_call.JoinGroupCallUseCase
import com.pelrorel.voip.infrastructure.error.IntercomError

class JoinVoipGroupCallUseCase(
    private val voipCallStateManager: VoipCallStateManager,
) : JoinGroupCallUseCase {

    override suspend fun execute(groupId: String): Either<IntercomError.Generic, Unit> {
        voipCallStateManager.sendVoipState(VoipAction.START)
        // No failure path exists here: every call returns Right(Unit) after START is sent.
        return Either.Right(Unit)
    }
}
