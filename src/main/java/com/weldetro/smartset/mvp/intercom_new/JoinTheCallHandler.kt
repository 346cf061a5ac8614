package com.weldetro.smartset.mvp.intercom_new

import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Handles the JoinTheCall entry point: enables the group and marks it as on call,
 * waits for a current group, joins the group call and navigates to the group.
 */
class JoinTheCallHandler(
    private val viewModel: IntercomNewViewModel,
    private val entryPointArg: EntryPointArg,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The casts throw unless the arg is JoinTheCall. deviceSerial is null when there is no
        // current device.
        viewModel.editGroupUseCase.execute(
            groupId = (entryPointArg as EntryPointArg.JoinTheCall).groupId,
            isSelected = true,
            mandatorySync = true,
            deviceSerial = viewModel.currentDeviceDataHolder.getCurrentDevice()?.serialNumber,
            remoteId = if ((entryPointArg as EntryPointArg.JoinTheCall).intercomGroupType == IntercomType.VOIP) {
                (entryPointArg as EntryPointArg.JoinTheCall).groupId
            } else {
                // Only VoIP groups send their group id as remoteId.
                null
            }
        ).fold(
            ifLeft = {
                viewModel.emit(IntercomNewNavigation.UnknownError)
                return
            },
            ifRight = {
                viewModel.currentGroup
                    .first(predicate = NonNullGroupInfoPredicate())
            }
        )
        // Reached only after the edit succeeded and a current group exists. On edit failure,
        // UnknownError is emitted and the handler returns first.
        viewModel.joinGroupCall()
        // Navigates only if the group can be found.
        viewModel.getGroupOrRefresh((entryPointArg as EntryPointArg.JoinTheCall).groupId)
            ?.let { groupRef ->
                viewModel.emit(IntercomNewNavigation.ViewGroup(groupRef))
            }
    }
}
