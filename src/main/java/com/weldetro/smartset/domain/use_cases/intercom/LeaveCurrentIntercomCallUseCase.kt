/*
 * Leaves whichever intercom group call the user is in now. It reads the intercom type from the
 * first in-call group emission and hands off to one of three injected leave use cases.
 */
package com.weldetro.smartset.domain.use_cases.intercom

import com.pelrorel.voip.core.call.usecase.leave_group_call.LeaveGroupCallUseCase
import com.pelrorel.voip.core.group.datasource.user_groups.UserGroupsDataSource
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.flow.firstOrNull

class LeaveCurrentIntercomCallUseCase(
    private val userGroupsDataSource: UserGroupsDataSource,
    private val leaveVoipGroupCallUseCase: LeaveGroupCallUseCase,
    private val leaveDMCGroupCallUseCase: LeaveGroupCallUseCase,
    private val leaveBluetoothGroupCallUseCase: LeaveGroupCallUseCase,
) {
    suspend fun execute() {
        // Only the first emission is taken, so this does not wait for later changes. When nothing
        // is reported, it returns without leaving any call.
        val callInputGroupInfo = userGroupsDataSource.observeInCall().firstOrNull() ?: return

        when (callInputGroupInfo.intercomType) {
            IntercomType.BLUETOOTH -> leaveBluetoothGroupCallUseCase.execute()
            IntercomType.DMC -> leaveDMCGroupCallUseCase.execute()
            IntercomType.VOIP -> leaveVoipGroupCallUseCase.execute()
        }
    }
}
