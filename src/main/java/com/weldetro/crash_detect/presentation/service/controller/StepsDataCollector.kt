/*
 * Feeds every step sensor value collected from a flow into the controller's onStepsData, holding
 * no state of its own.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.sensor.SensorData
import kotlinx.coroutines.flow.FlowCollector

internal class StepsDataCollector(
    private val controller: CrashDetectionControllerImpl,
) : FlowCollector<SensorData> {
    override suspend fun emit(value: SensorData) {
        controller.onStepsData(value)
    }
}
