/*
 * Merges each ride-info update with the latest step count and stores it on the controller. It then
 * saves it for the current ride and republishes it.
 */
package com.weldetro.crash_detect.presentation.service.controller

import com.weldetro.crash_detect.domain.models.ride.RideInfo
import com.weldetro.crash_detect.utils.models.stepsTaken
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal implementation of [FlowCollector] to collect ride info updates.
 */
internal class RideInfoCollector<T>(val  controller: CrashDetectionControllerImpl) :
    FlowCollector<RideInfo> {
    override suspend fun emit(value: RideInfo) {
        // Steps come from the step counter, replacing whatever value the incoming update carried.
        controller.currentRideInfo = value.copy(
            stepsTaken = controller.stepCounterDataSource.lastData.stepsTaken,
        )
        controller.updateRideInfo(controller.currentRide, controller.currentRideInfo)
        controller._rideInfo.trySend(controller.currentRideInfo)
    }
}
