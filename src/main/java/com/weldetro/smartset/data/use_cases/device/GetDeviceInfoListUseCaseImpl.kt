/*
 * Loads the user's device list from the repository and stores each device's supported features
 * under its device type. It then hands the same result back to the caller unchanged.
 */
package com.weldetro.smartset.data.use_cases.device

import com.weldetro.smartset.domain.base.Error
import com.weldetro.smartset.domain.base.Result
import com.weldetro.smartset.domain.datasource.preferences.SupportedFeatureDataSource
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository
import com.weldetro.smartset.domain.use_cases.device.GetDeviceInfoListUseCase

class GetDeviceInfoListUseCaseImpl(
    private val deviceRepository: DeviceRepository,
    private val supportedFeaturesDataSource: SupportedFeatureDataSource,
) : GetDeviceInfoListUseCase {

    override suspend fun execute(): Result<List<DeviceInfo>, Error> {
        val result = deviceRepository.userDeviceInfoList()
        // Saving runs before the return, so the data source has already been written to when the
        // caller gets the list.
        saveSupportedFeaturesByType(result)
        return result
    }

    private fun saveSupportedFeaturesByType(result: Result<List<DeviceInfo>, Error>) {
        when (result) {
            is Result.Success -> {
                // A success with null or empty data makes no save call.
                if (result.data.isNullOrEmpty()) {
                    return
                }

                result.data.forEach { deviceInfo ->
                    val features = deviceInfo.supportedFeatures ?: return@forEach
                    supportedFeaturesDataSource.saveByDeviceType(deviceInfo.deviceType, features)
                }
            }

            else -> {
                // Nothing to save for a failed result
            }
        }
    }
}
