package com.weldetro.smartset.services.voip

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `false` (not reconnecting) to the collector.
 */
internal suspend fun FlowCollector<Boolean>.emitNotReconnecting() {
    // Suspends until the downstream collector has processed the value.
    emit(false)
}
