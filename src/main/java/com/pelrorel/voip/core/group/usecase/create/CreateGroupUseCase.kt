/*
 * Declares group creation as one suspending call that takes a title, type, creator device and
 * flags, and returns either an IntercomError.Generic or a String on success.
 */
package com.pelrorel.voip.core.group.usecase.create

import arrow.core.Either
import com.pelrorel.voip.core.group.domain.IntercomType
import com.pelrorel.voip.core.group.dto.DeviceDto
import com.pelrorel.voip.core.group.dto.DmcGroupCapabilities
import com.pelrorel.voip.core.group.dto.MemberGroupBody
import com.pelrorel.voip.infrastructure.error.IntercomError
import kotlin.UInt

interface CreateGroupUseCase {
    /**
     * Callers may omit callId, members and dmcGroupCapabilities, and every implementation inherits
     * these defaults.
     */
    suspend fun execute(
        title: String,
        groupType: IntercomType,
        creatorDevice: DeviceDto,
        deviceSerial: String,
        callId: UInt? = null,
        members: List<MemberGroupBody>? = null,
        selected: Boolean,
        mandatorySync: Boolean,
        dmcGroupCapabilities: DmcGroupCapabilities = DmcGroupCapabilities(0, 0)
    ): Either<IntercomError.Generic, String>
}
