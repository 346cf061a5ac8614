/*
 * Exposes only the serial number of each emitted device info, emitting null for null info, while
 * collecting the source flow.
 */
package com.weldetro.smartset.domain.intercom

import com.weldetro.smartset.domain.models.device.DeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SerialNumberFlow(private val flow: Flow<DeviceInfo?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect { collector.emit(it?.serialNumber) }
    }
}
