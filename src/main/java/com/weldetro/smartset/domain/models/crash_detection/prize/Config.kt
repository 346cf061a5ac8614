/*
 * Bundles buffer sizes, sensor settings, pilot settings and a presentation video id.
 */
package com.weldetro.smartset.domain.models.crash_detection.prize

data class Config(
    val adjunctBufferSize: Int,
    val mainBufferSize: Int,
    val sensorsConfig: SensorsConfig,
    val pilotConfig: PilotConfig,
    val presentationVideoId: String
)
