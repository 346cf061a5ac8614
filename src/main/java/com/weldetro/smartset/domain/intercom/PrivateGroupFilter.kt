/*
 * Wraps a flow so that each collection sends upstream values through PrivateGroupFilterCollector,
 * which forwards them only in DMC private group mode.
 */
package com.weldetro.smartset.domain.intercom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PrivateGroupFilter<T>(
    private val upstream: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(PrivateGroupFilterCollector(collector))
    }
}
