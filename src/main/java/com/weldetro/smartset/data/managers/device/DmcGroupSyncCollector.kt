/*
 * Flow collector that turns each Unit emission into a call to the manager's sync, so every
 * groups-update signal runs one sync pass before the next one is taken.
 */
package com.weldetro.smartset.data.managers.device

import kotlinx.coroutines.flow.FlowCollector

internal class DmcGroupSyncCollector<T>(private val manager: DmcSyncManagerImpl) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        manager.sync()
    }
}
