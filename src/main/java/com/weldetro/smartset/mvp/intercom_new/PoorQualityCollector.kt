/*
 * Adapts a Boolean collector to take ConnectionQuality values, emitting true for each POOR value
 * and false for any other.
 */
package com.weldetro.smartset.mvp.intercom_new

import io.livekit.android.room.participant.ConnectionQuality

import kotlinx.coroutines.flow.FlowCollector

internal class PoorQualityCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<ConnectionQuality> {
    override suspend fun emit(value: ConnectionQuality) {
        collector.emit(value == ConnectionQuality.POOR)
    }
}
