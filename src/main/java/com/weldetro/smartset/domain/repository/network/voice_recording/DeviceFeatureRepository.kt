/*
 * Declares the suspending lookup of one Feature's details, returning a DeviceFeature or an Error
 * wrapped in Result.
 */
package com.weldetro.smartset.domain.repository.network.voice_recording

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.device_feature.DeviceFeature
import com.weldetro.smartset.domain.models.device_feature.Feature

interface DeviceFeatureRepository {

    suspend fun getFeatureInfo(feature: Feature): Result<DeviceFeature, Error>
}
