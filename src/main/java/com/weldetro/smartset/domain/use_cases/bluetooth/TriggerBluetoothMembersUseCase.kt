/*
 * Implements the VoIP library's TriggerMembersUseCase contract for the Bluetooth path, where
 * execute receives a set of MemberInfo and a group id and declares its failure as an IntercomError
 * carrying a GroupError.
 */
package com.weldetro.smartset.domain.use_cases.bluetooth

import arrow.core.Either
import com.pelrorel.voip.core.call.usecase.trigger_members.TriggerMembersUseCase
import com.pelrorel.voip.core.group.domain.GroupError
import com.pelrorel.voip.core.group.domain.MemberInfo
import com.pelrorel.voip.infrastructure.error.IntercomError

class TriggerBluetoothMembersUseCase: TriggerMembersUseCase {

    override suspend fun execute(
        usersIds: Set<MemberInfo>,
        groupId: String
    ): Either<IntercomError<GroupError>, Unit> {
        TODO("Not yet implemented")
    }
}
