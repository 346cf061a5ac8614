/*
 * Clears the selected flag on a given intercom group through the edit use case, after logging the
 * group under the sync tag.
 */
package com.weldetro.smartset.mvp.home

import android.util.Log
import com.weldetro.smartset.data.managers.device.DMC_SYNC_TAG
import com.pelrorel.voip.core.group.domain.GroupInfo

suspend fun setGroupNotSelected(viewModel: HomeViewModel, selectedGroup: GroupInfo) {
    Log.i(DMC_SYNC_TAG, "set isSelected = false, for group: $selectedGroup")
    // The device serial is null when no current device is held, and is passed on unchanged.
    viewModel.editIntercomGroupUseCase.execute(
        groupId = selectedGroup.id,
        isSelected = false,
        deviceSerial = viewModel.currentDeviceDataHolder.getCurrentDevice()?.serialNumber,
    )
}
