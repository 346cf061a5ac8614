/*
 * Answers feature-support questions about the connected headset. Devices that report their own
 * capabilities are answered from the flags in DeviceCapabilitiesConfigParam. Older devices are
 * answered from device type families, from the intercom channel count or from fixed true values.
 * isDeviceWithNewSupportCapabilities picks the path for the CAIP64 methods that branch, and the
 * CAIP9 methods never consult it.
 */
package com.weldetro.smartset.device.services.configs

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.utils.DeviceSupportUtils

object NewDeviceCapabilitiesChecker {

    private const val BUILD_VERSION_WITH_NEW_SUPPORT_CAPABILITIES_EDGE = 2.7
    private const val BUILD_VERSION_WITH_NEW_SUPPORT_CAPABILITIES_OUTDOOR = 1.0

    /**
     * Taken once, when the object is first used; deviceType and publicHSVersion are read from it
     * again on each call.
     */
    private val deviceConfigService: DeviceConfigsService = Device.deviceConfigsService

    fun isEcoModeSupport(configs: DeviceCapabilitiesConfigParam): Boolean {
        return when {
            isDeviceWithNewSupportCapabilities() -> configs.isEcoModeAvailable
            else -> deviceConfigService.deviceType in DeviceSupportUtils.ecoModeSupportDevices
        }
    }

    /**
     * On the older path every device counts as supporting private chat.
     */
    fun isPrivateChatSupportCAIP64(configs: DeviceCapabilitiesConfigParam): Boolean {
        return when {
            isDeviceWithNewSupportCapabilities() -> configs.isPrivateChatAvailable
            else -> true
        }
    }

    /**
     * Every type outside packtalkSkiFamily counts as supported.
     */
    fun isPrivateChatSupportCAIP9(): Boolean {
        return deviceConfigService.deviceType !in DeviceTypeFamily.packtalkSkiFamily
    }

    fun isICBridgeSupportCAIP9(): Boolean {
        return deviceConfigService.deviceType !in DeviceTypeFamily.packtalkSkiFamily
    }

    fun isBluetoothICSupportCAIP64(configs: DeviceCapabilitiesConfigParam): Boolean {
        return if (isDeviceWithNewSupportCapabilities()) {
            configs.isBluetoothICAvailable
        } else {
            // On the older path Bluetooth intercom counts as supported when at least one channel
            // is reported; for example 0 channels gives false.
            hasBluetoothChannels(configs.numberOfSupportedICChannels)
        }
    }

    fun getBluetoothICSupportCAIP9(supportedChannels: Int): Boolean {
        return hasBluetoothChannels(supportedChannels)
    }

    /**
     * On the older path mobile bridge always counts as supported.
     */
    fun isMobileBridgeSupportCAIP64(configs: DeviceCapabilitiesConfigParam): Boolean {
        return if (isDeviceWithNewSupportCapabilities()) {
            configs.isMobileBridgeAvailable
        } else {
            true
        }
    }

    fun isPairICPassengerSupportCAIP64(configs: DeviceCapabilitiesConfigParam): Boolean {
        // This method has no version branch and always uses the channel count.
        return configs.numberOfSupportedICChannels > 0
    }

    fun isICBridgeSupportCAIP64(configs: DeviceCapabilitiesConfigParam): Boolean {
        return when {
            isDeviceWithNewSupportCapabilities() -> configs.isICDMCBridgeAvailable
            else -> deviceConfigService.deviceType !in DeviceTypeFamily.packtalkOutdoorFamily
        }
    }

    fun isAutomaticVolumeSupportCAIP64(configs: DeviceCapabilitiesConfigParam): Boolean {
        return when {
            isDeviceWithNewSupportCapabilities() -> configs.isAutomaticVolumeAvailable
            else -> deviceConfigService.deviceType !in DeviceTypeFamily.packtalkOutdoorFamily
        }
    }

    /**
     * The Edge list is checked first, so a type in both lists uses the 2.7 threshold. For example,
     * an Edge type at version 2.6 gives false and takes the older path, while 2.7 gives true. The
     * last three types always count as new, whatever their version.
     */
    private fun isDeviceWithNewSupportCapabilities(): Boolean = when {
        deviceConfigService.deviceType in DeviceSupportUtils.supportNewCapabilitiesEdge -> deviceConfigService.publicHSVersion >= BUILD_VERSION_WITH_NEW_SUPPORT_CAPABILITIES_EDGE
        deviceConfigService.deviceType in DeviceTypeFamily.packtalkOutdoorFamily -> deviceConfigService.publicHSVersion >= BUILD_VERSION_WITH_NEW_SUPPORT_CAPABILITIES_OUTDOOR
        else -> deviceConfigService.deviceType == DeviceType.polarisDeltaV || deviceConfigService.deviceType == DeviceType.rurocRG2 || deviceConfigService.deviceType == DeviceType.lazerVeloVox
    }

    private fun hasBluetoothChannels(numberOfSupportedICChannels: Int) = numberOfSupportedICChannels > 0

}
