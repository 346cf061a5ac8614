/*
 * Reduces each group list to the first group that is in a call, or null when none is.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import kotlinx.coroutines.flow.FlowCollector

class ObserveInCallCollector(
    private val collector: FlowCollector<GroupInfo?>
) : FlowCollector<List<GroupInfo>> {

    /**
     * With several groups in call, list order decides which is forwarded.
     */
    override suspend fun emit(value: List<GroupInfo>) {
        collector.emit(value.firstOrNull { it.isInCall })
    }
}
