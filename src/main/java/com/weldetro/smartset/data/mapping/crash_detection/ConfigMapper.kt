/*
 * Converts the crash-detection parcel config into the domain Config, copying buffer sizes, sensor
 * frequencies, the presentation video id and the end date as they are. Only the two pilot distance
 * goals depend on the caller's MeasureDistanceUnit: they arrive in kilometres and, for MILES, are
 * scaled by a fixed factor and rounded to whole numbers.
 */
package com.weldetro.smartset.data.mapping.crash_detection

import com.weldetro.crash_detect.presentation.models.crash.ParcelConfig
import com.weldetro.crash_detect.presentation.models.crash.ParcelPilotConfig
import com.weldetro.crash_detect.presentation.models.crash.ParcelSensorsConfig
import com.weldetro.smartset.domain.models.crash_detection.prize.Config
import com.weldetro.smartset.domain.models.crash_detection.prize.MeasureDistanceUnit
import com.weldetro.smartset.domain.models.crash_detection.prize.PilotConfig
import com.weldetro.smartset.domain.models.crash_detection.prize.SensorsConfig
import kotlin.math.roundToInt

/**
 * Kilometre-to-mile factor used by convertToMiles for both pilot goals, so changing it changes
 * both converted goals.
 */
private const val KM_TO_MILES_PILOT_CONFIG_CORRELATION = 0.6

fun ParcelConfig.toConfig(measureDistanceUnit: MeasureDistanceUnit): Config = Config(
    adjunctBufferSize = adjunctBufferSize,
    mainBufferSize = mainBufferSize,
    sensorsConfig = parcelSensorsConfig.toSensorConfig(),
    pilotConfig = parcelPilotConfig.toPilotConfig(measureDistanceUnit),
    presentationVideoId = presentationVideoId
)

private fun ParcelSensorsConfig.toSensorConfig(): SensorsConfig = SensorsConfig(
    gyroFrequency = gyroFrequency,
    accFrequency = accFrequency,
    orientationFrequency = orientationFrequency,
    locationFrequency = locationFrequency,
)

/**
 * Both goals keep their kilometre values unless the unit is MILES.
 */
private fun ParcelPilotConfig.toPilotConfig(measureDistanceUnit: MeasureDistanceUnit) = PilotConfig(
    distanceFirstGoal = if (measureDistanceUnit == MeasureDistanceUnit.MILES) {
        distanceFirstGoalKm.convertToMiles()
    } else {
        distanceFirstGoalKm
    },
    distanceSecondGoal = if (measureDistanceUnit == MeasureDistanceUnit.MILES) {
        distanceSecondGoalKm.convertToMiles()
    } else {
        distanceSecondGoalKm
    },
    endDate = endDate
)

/**
 * Multiplies by 0.6 and rounds to the nearest Int, with halves going up: 100 km gives 60, 3 km
 * gives 1.8 and so 2, and 1 km gives 0.6 and so 1.
 */
private fun Int.convertToMiles(): Int = (this * KM_TO_MILES_PILOT_CONFIG_CORRELATION)
    .roundToInt()
