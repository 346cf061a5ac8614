/*
 * Hands each ParcelRide emitted by the collected flow to CrashDetectionService.onRide, with no
 * mapping, filtering or buffering of its own.
 */
package com.weldetro.crash_detect.presentation.service

import com.weldetro.crash_detect.presentation.models.ride.ParcelRide

import kotlinx.coroutines.flow.FlowCollector

internal class RideCollector(private val service: CrashDetectionService) : FlowCollector<ParcelRide> {
    override suspend fun emit(value: ParcelRide) = service.onRide(value)
}
