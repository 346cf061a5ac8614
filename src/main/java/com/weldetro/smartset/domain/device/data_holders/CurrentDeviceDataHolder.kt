/*
 * Holds the current DeviceInfo as a nullable StateFlow with a setter and a getter. It also answers
 * questions about the last selected or active device and about which features, ICG, DMC boost and
 * VoIP, are supported.
 */
package com.weldetro.smartset.domain.device.data_holders

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.models.device.Feature
import com.weldetro.smartset.domain.models.device.SupportedFeature
import com.weldetro.smartset.domain.models.voip.ConnectedDevice
import kotlinx.coroutines.flow.StateFlow

interface CurrentDeviceDataHolder {

    fun getCurrentDeviceState(): StateFlow<DeviceInfo?>

    /**
     * Accepts null, which matches the nullable type of the state flow.
     */
    fun setCurrentDevice(device: DeviceInfo?)

    fun getCurrentDevice(): DeviceInfo?

    fun getLastSelectedDeviceSerial(): String?

    fun getLastActiveDevice(): ConnectedDevice?

    fun getLastDeviceType(): DeviceType?

    fun getSupportedFeatures(): List<SupportedFeature>?

    fun isDeviceSupportFeature(featureType: Feature): Boolean

    fun isICGSupported(): Boolean

    fun isDMCBoostSupported(): Boolean

    /**
     * checkDeviceLess defaults to false, so a caller that passes only a DeviceType gets false.
     */
    fun isICGSupportedByDeviceType(deviceType: DeviceType, checkDeviceLess: Boolean = false): Boolean

    fun isVoipSupported(): Boolean

    fun isVoipOnlyDevice(): Boolean

    fun isICGDeviceUpdateRequired(): Boolean

}
