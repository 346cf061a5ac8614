/*
 * Holds one device feature as parsed from JSON, with snake_case keys mapped to camelCase
 * properties.
 */
package com.weldetro.smartset.data.datasource.network.models.device_feature.response

import com.google.gson.annotations.SerializedName

data class DeviceFeatureResponse (
    @SerializedName("feature_id")
    val featureId: String,
    val name: String,
    val description: String,
    @SerializedName("video_id")
    val videoId: String?,
)
