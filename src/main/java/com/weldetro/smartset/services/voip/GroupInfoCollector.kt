/*
 * Maps each group update to the helper's active-call flag, where null counts as no call, and
 * cancels any incoming call before emitting true.
 */
package com.weldetro.smartset.services.voip

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.FlowCollector

class GroupInfoCollector(
    private val helper: VoipServiceHelper
) : FlowCollector<GroupInfo?> {
    override suspend fun emit(value: GroupInfo?) {
        val isActiveCall = value?.isInCall() == true

        if (isActiveCall) helper.cancelIncomingCall()

        helper._isActiveCall.emit(isActiveCall)
    }
}
