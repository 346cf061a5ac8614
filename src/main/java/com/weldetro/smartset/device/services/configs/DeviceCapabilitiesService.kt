/*
 * Keeps one set of headset capability flags and counts, filled by three updateCapabilities
 * overloads that each read a different config type. The HeadsetConfigsHelper and
 * DeviceCapabilitiesConfigParam overloads overwrite mostly the same fields, so whichever runs last
 * decides those fields. The DeviceCapabilitiesConfigParam2 overload sets only three fields that
 * neither of the others touches. hasIntercom, hasBothIntercoms and supportedDevicesAmount answer
 * from the stored fields.
 */
package com.weldetro.smartset.device.services.configs

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.DeviceCapabilitiesConfigParam2

class DeviceCapabilitiesService {
    var isFMSupport = false
    var isOTASupport = false
    var isBluetoothICSupport = false
    var isMobileBridgeSupport = false
    var isEcoModeSupport = false
    var isDMCSupport = false
    var isDMCICBridgeSupport = false
    var isASRSpeechlesActiveSupport = false
    var isVoiceMenuSupport = false
    var isCTLSupport = false
    var isCardoGetAwaySupport = false
    var isFMSharingSupport = false
    var isMusicSharingSupport = false
    var isPrivateChatSupport = false
    var isAutomaticVolumeSupport = false
    var isFMScanningSupport = false
    var isPairICPassengerSupport = false
    var isHFPMixingSupport = false
    var numberOfSupportedICChannels = 0
    var numberOfEqualizersProfiles = 0
    var isCSLNXTVADLicence = false
    var isAutoOnOffSupported = false
    var isLRSpeakersSupport = false
    var isDMCAGCSupported = false
    var isAdvancedMMISupported = false;

    /**
     * Some results here are fixed: OTA and eco mode are always false, and mobile bridge and
     * automatic volume are always true. numberOfEqualizersProfiles is set only in this overload.
     * HFP mixing and LR speakers keep whatever value they had before.
     */
    fun updateCapabilities(configs: HeadsetConfigsHelper) {
        this.isOTASupport = false
        this.isFMSupport = configs.ppfConfig.isHasFM
        this.isFMSharingSupport = configs.ppfConfig.isHasFMSharing
        this.isMusicSharingSupport = configs.ppfConfig.isHasMusicSharing
        this.isCardoGetAwaySupport = configs.ppfConfig.isHasCardoGetAway
        this.isCTLSupport = configs.ppfConfig.isHasCTL
        this.isVoiceMenuSupport = configs.ppfConfig.isHasVoiceMenu
        this.isASRSpeechlesActiveSupport = configs.ppfConfig.isSpeechlesActive
        this.isDMCSupport = configs.ppfConfig.isHasDMC
        this.isFMScanningSupport = configs.fmPropsConfig.isScanFuncSupported
        // Both counts are list sizes, so four supported channels give 4.
        this.numberOfSupportedICChannels = configs.ppfConfig.supportedChanels.size
        this.numberOfEqualizersProfiles = configs.ppfConfig.equalizersProfiles.size
        this.isPrivateChatSupport = NewDeviceCapabilitiesChecker.isPrivateChatSupportCAIP9()
        this.isDMCICBridgeSupport = NewDeviceCapabilitiesChecker.isICBridgeSupportCAIP9()
        this.isEcoModeSupport = false
        // This reads the channel count assigned a few lines above, so it must stay after that
        // assignment or it would see the previous count.
        this.isBluetoothICSupport = NewDeviceCapabilitiesChecker.getBluetoothICSupportCAIP9(numberOfSupportedICChannels)
        this.isMobileBridgeSupport = true
        this.isAutomaticVolumeSupport = true
        // This uses the same checker call as isDMCICBridgeSupport, so after this overload the two
        // flags are always equal.
        this.isPairICPassengerSupport = NewDeviceCapabilitiesChecker.isICBridgeSupportCAIP9()
    }

    /**
     * FM sharing, the Cardo get-away, CTL and voice menu are always false here, and FM scanning is
     * always true. numberOfEqualizersProfiles is not touched and keeps the value from an earlier
     * update.
     */
    fun updateCapabilities(configs: DeviceCapabilitiesConfigParam) {
        this.isFMSupport = configs.isFMAvailable
        this.isFMSharingSupport = false
        this.isMusicSharingSupport = configs.isMusicSharingAvailable
        this.isCardoGetAwaySupport = false
        this.isCTLSupport = false
        this.isVoiceMenuSupport = false
        this.isASRSpeechlesActiveSupport = configs.isASRAvailable
        this.isHFPMixingSupport = configs.isHFPMixingAvailable
        this.isDMCSupport = configs.isDMCAvailable
        this.isFMScanningSupport = true
        this.numberOfSupportedICChannels = configs.numberOfSupportedICChannels.toInt()
        this.isOTASupport = configs.isOTAAvailable
        this.isPrivateChatSupport = NewDeviceCapabilitiesChecker.isPrivateChatSupportCAIP64(configs)
        this.isEcoModeSupport = NewDeviceCapabilitiesChecker.isEcoModeSupport(configs)
        this.isBluetoothICSupport = NewDeviceCapabilitiesChecker.isBluetoothICSupportCAIP64(configs)
        this.isMobileBridgeSupport = NewDeviceCapabilitiesChecker.isMobileBridgeSupportCAIP64(configs)
        this.isDMCICBridgeSupport = NewDeviceCapabilitiesChecker.isICBridgeSupportCAIP64(configs)
        this.isPairICPassengerSupport = NewDeviceCapabilitiesChecker.isPairICPassengerSupportCAIP64(configs)
        this.isAutomaticVolumeSupport = NewDeviceCapabilitiesChecker.isAutomaticVolumeSupportCAIP64(configs)
        this.isLRSpeakersSupport = configs.isLRSpeakersAvailable
    }

    /**
     * Sets only these three fields, so it can run before or after either other overload without
     * overwriting their results.
     */
    fun updateCapabilities(configs: DeviceCapabilitiesConfigParam2) {
        this.isAdvancedMMISupported = configs.isAdvancedMMIAvailable
        this.isCSLNXTVADLicence = configs.isCSLNXTVADLicence;
        this.isAutoOnOffSupported = configs.isAutoOnOffAvailable;
    }

    /**
     * True if either intercom kind is supported. With Bluetooth IC true and DMC false, this
     * returns true while hasBothIntercoms returns false.
     */
    fun hasIntercom(): Boolean {
        return isBluetoothICSupport || isDMCSupport
    }

    fun hasBothIntercoms(): Boolean {
        return isBluetoothICSupport && isDMCSupport
    }

    /**
     * Returns the stored channel count. That is the list size after the helper overload, the
     * converted config field after the DeviceCapabilitiesConfigParam overload, and 0 before any
     * update.
     */
    fun supportedDevicesAmount(): Int {
        return numberOfSupportedICChannels
    }

}
