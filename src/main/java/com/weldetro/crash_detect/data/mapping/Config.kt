/*
 * Converts the configuration response from the network into the domain Config. The two nested
 * responses are each turned into their own domain object by a private helper.
 */
package com.weldetro.crash_detect.data.mapping

import com.weldetro.crash_detect.data.datasource.network.models.response.config.ConfigResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.config.PilotConfigResponse
import com.weldetro.crash_detect.data.datasource.network.models.response.config.SensorsConfigResponse
import com.weldetro.crash_detect.domain.models.config.Config
import com.weldetro.crash_detect.domain.models.config.PilotConfig
import com.weldetro.crash_detect.domain.models.config.SensorsConfig

/**
 * Builds the domain Config by copying the scalar fields and mapping both nested sensor and pilot
 * responses; neither nested mapping has a null fallback here.
 */
internal fun ConfigResponse.toConfig() = Config(
    adjunctBufferSize = adjunctBufferSize,
    mainBufferSize = mainBufferSize,
    reportTimestamps = reportTimestamps,
    sensorsConfig = sensorsConfigResponse.toSensorConfig(),
    pilotConfig = pilotConfigResponse.toPilotConfig(),
    presentationVideoId = presentationVideoId
)

/**
 * The response's endDate is stored as endDate.
 */
private fun PilotConfigResponse.toPilotConfig() = PilotConfig(
    distanceFirstGoalKm = distanceFirstGoalKm,
    distanceSecondGoalKm = distanceSecondGoalKm,
    endDate = endDate
)

/**
 * Values are not converted.
 */
private fun SensorsConfigResponse.toSensorConfig() = SensorsConfig(
    gyroFrequency = gyroFrequency,
    accFrequency = accFrequency,
    orientationFrequency = orientationFrequency,
    locationFrequency = locationFrequency
)
