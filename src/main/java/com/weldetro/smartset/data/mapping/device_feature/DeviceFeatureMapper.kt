/*
 * Builds a domain DeviceFeature from a network DeviceFeatureResponse by copying its name,
 * description and videoId and pairing them with a Feature that the caller supplies.
 */
package com.weldetro.smartset.data.mapping.device_feature

import com.weldetro.smartset.data.datasource.network.models.device_feature.response.DeviceFeatureResponse
import com.weldetro.smartset.domain.models.device_feature.DeviceFeature
import com.weldetro.smartset.domain.models.device_feature.Feature

fun DeviceFeatureResponse.toDeviceFeature(feature: Feature): DeviceFeature =
    DeviceFeature(
        feature = feature,
        name = this.name,
        description = this.description,
        videoId = this.videoId
    )
