/*
 * Turns the domain configuration into its parcel form in one direction only. The buffer sizes and
 * the video id are copied, and the sensor and pilot sub-configs go through private helpers. Those
 * helpers copy the sensor sampling frequencies and the pilot distance goals and end date by
 * position.
 */
package com.weldetro.crash_detect.presentation.models.mapping

import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.config.PilotConfig
import com.weldetro.crash_detect.domain.models.config.SensorsConfig
import com.weldetro.crash_detect.presentation.models.crash.ParcelConfig
import com.weldetro.crash_detect.presentation.models.crash.ParcelPilotConfig
import com.weldetro.crash_detect.presentation.models.crash.ParcelSensorsConfig

/**
 * The nested configs are converted here, so the parcel never holds domain types.
 */
fun Config.toParcel(): ParcelConfig = ParcelConfig(
    adjunctBufferSize,
    mainBufferSize,
    sensorsConfig.toParcel(),
    pilotConfig.toParcel(),
    presentationVideoId
)

private fun SensorsConfig.toParcel(): ParcelSensorsConfig =
    ParcelSensorsConfig(gyroFrequency, accFrequency, orientationFrequency, locationFrequency)

private fun PilotConfig.toParcel(): ParcelPilotConfig =
    ParcelPilotConfig(distanceFirstGoalKm, distanceSecondGoalKm, endDate)
