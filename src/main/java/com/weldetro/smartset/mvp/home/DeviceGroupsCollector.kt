/*
 * On each emitted group list, reloads intercom groups only if the sync manager reports the device
 * group valid; the list value is never read.
 */
package com.weldetro.smartset.mvp.home

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceGroupsCollector(
    private val viewModel: HomeViewModel,
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        if (viewModel.dmcSyncManager.isDeviceGroupValid()) {
            viewModel.loadIntercomGroups()
        }
    }

}
