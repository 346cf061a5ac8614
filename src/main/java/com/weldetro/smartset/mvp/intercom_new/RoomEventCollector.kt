/*
 * Forwards each room event unchanged into the view model's refreshState and suspends until that
 * emit returns.
 */
package com.weldetro.smartset.mvp.intercom_new

import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.flow.FlowCollector

class RoomEventCollector(
    private val viewModel: IntercomNewViewModel,
) : FlowCollector<RoomEvent> {
    override suspend fun emit(value: RoomEvent) {
        viewModel.refreshState.emit(value)
    }
}
