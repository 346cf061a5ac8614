/*
 * Fetches details for one device feature from the API by its id. The call runs inside request, and
 * resultFrom converts the response with toDeviceFeature. The original Feature is passed along so
 * the domain model can combine it with the remote data.
 */
package com.weldetro.smartset.data.repository.network.voice_recording

import com.weldetro.smartset.data.datasource.network.api.DeviceFeatureApi
import com.weldetro.smartset.data.mapping.device_feature.toDeviceFeature
import com.weldetro.smartset.data.utils.request
import com.weldetro.smartset.data.utils.resultFrom
import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.models.device_feature.DeviceFeature
import com.weldetro.smartset.domain.models.device_feature.Feature
import com.weldetro.smartset.domain.repository.network.voice_recording.DeviceFeatureRepository

class DeviceFeatureRepositoryImpl(private val api: DeviceFeatureApi) : DeviceFeatureRepository {

    override suspend fun getFeatureInfo(feature: Feature): Result<DeviceFeature, Error> = request {
        api.getDeviceFeatureInfoById(featureId = feature.id).resultFrom { it.toDeviceFeature(feature) }
    }

}
