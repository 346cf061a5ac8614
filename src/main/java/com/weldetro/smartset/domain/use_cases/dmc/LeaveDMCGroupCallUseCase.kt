/*
 * Stops the intercom group call on the shared Device by queuing a STOP action and then clearing
 * the DMC member state.
 */
package com.weldetro.smartset.domain.use_cases.dmc

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomAction
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.operations.intercom.IntercomActionOperation
import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase

class LeaveDMCGroupCallUseCase: LeaveGroupCallUseCase {

    override fun execute() {
        // STOP is queued on every call, with no check of the current action like the one the join
        // path makes.
        Device.putOperationInQueue(
            IntercomActionOperation(IntercomAction.STOP)
        )
        Device.dmcServiceNew.memberStateService.clear()
    }
}
