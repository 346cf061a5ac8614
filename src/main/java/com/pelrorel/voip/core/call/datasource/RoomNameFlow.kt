package com.pelrorel.voip.core.call.datasource

import io.livekit.android.room.Room
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

private class RoomNameFlow(
    private val flow: Flow<Room?>,
) : Flow<String?> {
    /**
     * Emits one name for every upstream value; a null room gives a null name.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect {
            collector.emit(it?.name)
        }
    }
}
