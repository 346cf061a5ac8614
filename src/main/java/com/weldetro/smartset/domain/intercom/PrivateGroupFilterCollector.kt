package com.weldetro.smartset.domain.intercom

import com.weldetro.caip64_bluetooth.packet.messeges.ic.data.IntercomType
import com.weldetro.smartset.device.Device
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on only while the intercom is in DMC private group mode.
 */
internal class PrivateGroupFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The intercom type is read again for each value. Values from other modes are dropped, not
        // buffered.
        if (Device.intercomTypeService.intercomType == IntercomType.DMC_PRIVATE_GROUP) {
            collector.emit(value)
        }
    }
}
