/*
 * Keeps a list of SupportedFeature for each DeviceType, saved and read by that type.
 */
package com.weldetro.smartset.domain.datasource.preferences

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.device.SupportedFeature

interface SupportedFeatureDataSource {

    fun saveByDeviceType(deviceType: DeviceType, supportedFeature: List<SupportedFeature>)

    /**
     * The result type is a non-null List, so it is never null.
     */
    fun getByDeviceType(deviceType: DeviceType): List<SupportedFeature>

}
