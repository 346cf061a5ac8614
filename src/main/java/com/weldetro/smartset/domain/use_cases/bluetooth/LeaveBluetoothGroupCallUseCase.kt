/*
 * Fills the VoIP library's LeaveGroupCallUseCase contract for the Bluetooth path, whose execute
 * takes no arguments and returns nothing.
 */
package com.weldetro.smartset.domain.use_cases.bluetooth

import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase

class LeaveBluetoothGroupCallUseCase: LeaveGroupCallUseCase {

    override fun execute() {
        // todo api implement
    }
}
