/*
 * Reports that a device has connected to a backend repository, using values read from the global
 * Device services, and records the device locally. It also stores the feature list the backend
 * returns for the device's type. A mutex lets only one call at a time read and write the shared
 * flag that gates the network send. The caller's argument overwrites that flag at the start of
 * every call.
 */
package com.weldetro.smartset.data.datasource.network.managers

import com.weldetro.smartset.data.mapping.device.toDeviceInfo
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.domain.datasource.preferences.PushTokenDataSource
import com.weldetro.smartset.domain.datasource.preferences.SupportedFeatureDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.managers.device.DeviceEventManager
import com.weldetro.smartset.domain.models.device.DeviceParam
import com.weldetro.smartset.domain.models.device.SupportedFeature
import com.weldetro.smartset.domain.repository.network.device.DeviceRepository
import com.weldetro.smartset.domain.utils.onSuccess
import com.weldetro.smartset.utils.analytics.getFormattedAppVersion
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private const val PLATFORM = "cardo-connect-android"

class DeviceEventManagerImpl(
    private val deviceRepository: DeviceRepository,
    private val pushTokenDataSource: PushTokenDataSource,
    private val currentDeviceDataHolder: CurrentDeviceDataHolder,
    private val supportedFeaturesDataSource: SupportedFeatureDataSource
): DeviceEventManager {
    /**
     * Gates the repository send. Only read and written inside the mutex.
     */
    private var shouldSendConnectedEvent = true
    private val mutex = Mutex()

    override suspend fun sendDeviceConnectedEvent(updateConnectedEventFlag: Boolean) {
        mutex.withLock {

            // The flag is set before the connection check, so a call that returns early still
            // leaves its argument in place.
            shouldSendConnectedEvent = updateConnectedEventFlag
            val hardwareVersion = Device.deviceConfigsService.publicHSVersion.toString()
            // When disconnected, the method returns without recording the device or calling the
            // backend.
            if (!Device.connectionService.connectionState.isConnected()) {
                return
            }
            // Missing string values become empty strings rather than nulls.
            val params = DeviceParam(
                serial = Device.deviceConfigsService.serialNumber ?: "",
                modelName = Device.deviceConfigsService.deviceType?.name ?: "",
                fwVersion = hardwareVersion,
                platform = PLATFORM,
                pushToken = pushTokenDataSource.getPushToken(),
                language = Device.deviceConfigsService.currentLanguage?.urlKey ?: "",
                appVersion = getFormattedAppVersion(),
                caipType = Device.caipType,
                bdaddr = Device.deviceConfigsService.bluetoothAddress ?: "",
                dmcCapabilities = Device.dmcServiceNew.dmcSupportedFeaturesService.state,
                deviceName = Device.deviceNameService.deviceName ?: ""
            )
            // The local device record is set before the network call, so it is updated even if the
            // send is skipped or fails.
            currentDeviceDataHolder.setCurrentDevice(params.toDeviceInfo())

            // Once the event is accepted, further sends are skipped until the flag is set again
            if (shouldSendConnectedEvent) {
                // Any exception from the send is recorded in Crashlytics and swallowed, so the
                // caller never sees a failure and the flag stays set.
                try {
                    val result = deviceRepository.sendDeviceConnected(params)
                    // Features are saved only on success and only when the returned list is
                    // non-null.
                    result.onSuccess { deviceInfo ->
                        deviceInfo.supportedFeatures?.let { saveSupportedFeaturesByType(it) }
                        shouldSendConnectedEvent = false
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    private fun saveSupportedFeaturesByType(supportedFeature: List<SupportedFeature>) {
        // With no known device type, the feature list is dropped without being saved.
        val deviceType = Device.deviceConfigsService.deviceType ?: return
        supportedFeaturesDataSource.saveByDeviceType(
            deviceType = deviceType,
            supportedFeature = supportedFeature
        )
    }
}
