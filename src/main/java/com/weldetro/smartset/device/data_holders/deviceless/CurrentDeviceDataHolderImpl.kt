/*
 * Tracks the device currently in use as a StateFlow and answers feature questions from stored
 * feature lists. setCurrentDevice records the outgoing serial, persists the incoming device
 * through ConnectedDeviceDataSource, then emits it. Feature checks read the current device's type
 * and firmware. The device type alone falls back to the last persisted device. Before any device
 * is set, checks built on getSupportedFeatures return false or an empty list.
 */
package com.weldetro.smartset.device.data_holders.deviceless

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.datasource.preferences.ConnectedDeviceDataSource
import com.weldetro.smartset.domain.datasource.preferences.SupportedFeatureDataSource
import com.weldetro.smartset.domain.device.data_holders.CurrentDeviceDataHolder
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.models.device.Feature
import com.weldetro.smartset.domain.models.device.SupportedFeature
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.domain.models.voip.ConnectedDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CurrentDeviceDataHolderImpl(
    private val supportedFeatureDataSource: SupportedFeatureDataSource,
    private val connectedDeviceDataSource: ConnectedDeviceDataSource,
) : CurrentDeviceDataHolder {

    /**
     * Serial of the device that was current before the latest switch. It is never reset to null.
     */
    private var _lastSelectedDeviceSerial: String? = null
    private val _currentDeviceState = MutableStateFlow<DeviceInfo?>(null)

    override fun getCurrentDeviceState(): StateFlow<DeviceInfo?> = _currentDeviceState.asStateFlow()

    override fun getCurrentDevice(): DeviceInfo? =
        getCurrentDeviceState().value

    /**
     * Fallback order: the current device's type, then the last persisted device's type, then
     * DeviceType.unknown.
     */
    override fun getLastDeviceType(): DeviceType =
        getCurrentDevice()?.deviceType ?: getLastActiveDevice()?.type ?: DeviceType.unknown

    override fun getLastSelectedDeviceSerial(): String? {
        return _lastSelectedDeviceSerial
    }

    override fun setCurrentDevice(device: DeviceInfo?) {
        // Only a non-null outgoing serial overwrites the stored one. Example: with A current,
        // setting B stores A; setting null then stores B; setting null again keeps B.
        if (_currentDeviceState.value?.serialNumber != null) {
            _lastSelectedDeviceSerial = _currentDeviceState.value?.serialNumber
        }
        // A null device is not persisted, so the last saved device survives clearing the current
        // one.
        saveLastConnected(device)
        // tryEmit on a MutableStateFlow always succeeds, and an equal DeviceInfo does not notify
        // collectors.
        _currentDeviceState.tryEmit(device)
    }

    private fun saveLastConnected(device: DeviceInfo?) {
        if (device != null) {
            connectedDeviceDataSource.saveDevice(
                ConnectedDevice(
                    device.deviceType,
                    device.firmwareVersion,
                    device.serialNumber,
                    device.bdAddress
                )
            )
        }
    }

    /**
     * Empty when no device is current; unlike getLastDeviceType, this does not fall back to the
     * persisted device.
     */
    override fun getSupportedFeatures(): List<SupportedFeature> =
        getCurrentDevice()?.deviceType?.let { type ->
            supportedFeatureDataSource.getByDeviceType(type)
        } ?: emptyList()

    /**
     * Uses the type fallback chain, so it can answer from the last persisted device when none is
     * current.
     */
    override fun isICGSupported(): Boolean =
        isICGSupportedByDeviceType(getLastDeviceType(), checkDeviceLess = false)

    /**
     * Checks if the ICG is supported by the given device type
     *
     * @param checkDeviceLess - if true, only features supported in DeviceLess mode are taken into account.
     **/
    override fun isICGSupportedByDeviceType(deviceType: DeviceType, checkDeviceLess: Boolean): Boolean {
        // The predicate ignores featureType. With checkDeviceLess false, any non-empty list for
        // the type gives true.
        return supportedFeatureDataSource.getByDeviceType(deviceType).any {
            if (checkDeviceLess) it.isDevicelessSupported else true
        }
    }

    override fun isICGDeviceUpdateRequired(): Boolean {
        val supportedFeatures = getSupportedFeatures()

        // Only entries whose type is in ICGfeatures, currently just VOIP_BOOST, count.
        val ICGOptions = supportedFeatures.filter { ICGfeatures.contains(it.featureType) }

        return if (ICGOptions.isEmpty()) {
            false
        } else {
            // True when any option's minSupportedFw is above the current device's firmware.
            ICGOptions.any { supportedFeature -> !isSupportedByDeviceFwVersion(supportedFeature) }
        }
    }

    override fun isVoipOnlyDevice(): Boolean {
        val supportedFeatures = getSupportedFeatures()
        // True only when VOIP_BOOST is the sole entry; VOIP_BOOST plus any other feature gives
        // false.
        return supportedFeatures.size == 1 && supportedFeatures[0].featureType == Feature.VOIP_BOOST
    }

    override fun isVoipSupported(): Boolean =
        isDeviceSupportFeature(Feature.VOIP_BOOST)

    override fun isDeviceSupportFeature(featureType: Feature): Boolean {
        return getSupportedFeatures()
            .any { it.featureType == featureType }
    }

    override fun getLastActiveDevice(): ConnectedDevice? {
        return connectedDeviceDataSource.getLastConnectedDevice()
    }

    /**
     * With no current device this yields FirmwareVersion(0, 0).
     */
    private fun getCurrentDeviceVersion(): FirmwareVersion =
        getCurrentDevice()?.firmwareVersion ?: FirmwareVersion(0, 0)

    private fun isSupportedByDeviceFwVersion(feature: SupportedFeature?): Boolean {
        // A null feature counts as unsupported.
        if (feature == null) {
            return false
        }
        return feature.minSupportedFw <= getCurrentDeviceVersion()
    }

    /**
     * This is a property initializer, so it is set at construction, before any method reads it.
     */
    private val ICGfeatures = listOf(Feature.VOIP_BOOST)

    /**
     * Returns false for every device without consulting either data source.
     */
    override fun isDMCBoostSupported(): Boolean {
        return false
    }
}
