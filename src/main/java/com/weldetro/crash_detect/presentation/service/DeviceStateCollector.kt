/*
 * Delivers each DeviceState emitted by the flow to CrashDetectionService.onDeviceStateChanged,
 * unchanged and in the order the flow produces them.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.domain.models.device.DeviceState

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceStateCollector(private val service: CrashDetectionService) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) = service.onDeviceStateChanged(value)
}
