/*
 * Turns a ConnectionQuality flow into a Boolean flow that is true while quality is POOR; each
 * collect re-collects the source through PoorQualityCollector.
 */
package com.weldetro.smartset.mvp.intercom_new

import io.livekit.android.room.participant.ConnectionQuality

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PoorQualityFlow(private val source: Flow<ConnectionQuality>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PoorQualityCollector(collector))
    }
}
