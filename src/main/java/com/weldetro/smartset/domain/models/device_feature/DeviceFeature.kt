/*
 * Holds the display name, description and optional video id for one device feature.
 */
package com.weldetro.smartset.domain.models.device_feature

data class DeviceFeature(
    val feature: Feature,
    val name: String,
    val description: String,
    val videoId: String?,
)
