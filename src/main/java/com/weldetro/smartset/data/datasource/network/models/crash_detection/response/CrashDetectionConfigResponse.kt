/*
 * Gson model of crash-detection config carrying a single presentation video id string.
 */
package com.weldetro.smartset.data.datasource.network.models.crash_detection.response

import com.google.gson.annotations.SerializedName

data class CrashDetectionConfigResponse(
    @SerializedName("presentation_video_id")
    val presentationVideoId: String
)
