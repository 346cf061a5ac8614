/*
 * Models the remote configuration; Gson fills the top-level fields and nests the sensor and pilot
 * settings into their own response classes.
 */
package com.weldetro.crash_detect.data.datasource.network.models.response.config

import com.google.gson.annotations.SerializedName

/**
 * Both buffer sizes read keys ending in _sec; data-class equality compares reportTimestamps by
 * array reference, not by contents.
 */
data class ConfigResponse(
    @SerializedName("alg_time_delta_before_sec")
    val adjunctBufferSize: Int,
    @SerializedName("alg_time_delta_after_sec")
    val mainBufferSize: Int,
    @SerializedName("alg_timeline_upload_events_sec")
    val reportTimestamps: IntArray,
    @SerializedName("sensor")
    val sensorsConfigResponse: SensorsConfigResponse,
    @SerializedName("pilot")
    val pilotConfigResponse: PilotConfigResponse,
    @SerializedName("presentation_video_id")
    val presentationVideoId: String,
)
