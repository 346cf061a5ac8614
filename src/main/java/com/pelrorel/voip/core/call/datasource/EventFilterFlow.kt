package com.pelrorel.voip.core.call.datasource

import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

private class EventFilterFlow(
    private val flow: Flow<RoomEvent>,
    private val source: LiveKitCallDataSource,
) : Flow<RoomEvent> {
    override suspend fun collect(collector: FlowCollector<RoomEvent>) {
        // eventsToTrack is checked for every event, so changes to it apply to later events;
        // unmatched events are dropped.
        flow.collect { value ->
            if (source.eventsToTrack.any { it.isInstance(value) }) {
                collector.emit(value)
            }
        }
    }
}
