/*
 * Picks from each group list the first group that is both default and of VOIP intercom type,
 * emitting null when none qualifies.
 */
package com.weldetro.smartset.domain.intercom

import com.pelrorel.voip.core.group.domain.GroupInfo
import com.pelrorel.voip.core.group.domain.IntercomType
import kotlinx.coroutines.flow.FlowCollector

class ObserveVoipGroupCollector(
    private val collector: FlowCollector<GroupInfo?>
) : FlowCollector<List<GroupInfo>> {

    /**
     * A default group of another intercom type is skipped, as is a non-default VOIP group.
     */
    override suspend fun emit(value: List<GroupInfo>) {
        collector.emit(
            value.firstOrNull { it.isDefault && it.intercomType == IntercomType.VOIP }
        )
    }
}
