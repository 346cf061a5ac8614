/*
 * Adapts a Boolean collector to take ConnectionState values, emitting true for each RECONNECTING
 * state and false for every other state.
 */
package com.weldetro.smartset.mvp.intercom_new

import io.livekit.android.room.ConnectionState

import kotlinx.coroutines.flow.FlowCollector

internal class ReconnectingStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        collector.emit(value == ConnectionState.RECONNECTING)
    }
}
