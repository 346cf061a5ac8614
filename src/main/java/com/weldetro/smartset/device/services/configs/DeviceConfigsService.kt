/*
 * Holds the headset settings the app knows for one connected device and keeps them in sync with
 * incoming configuration packets. The packet types each have their own updateConfigs overload,
 * which copies their fields into this service and its volume, ASR threshold and capability
 * sub-services. Several derived flags (voice control, audio mixing, automatic volume) are then
 * recomputed from those values. The query methods combine the stored values with device type,
 * firmware version and capabilities to answer what the device supports. Only the full
 * HeadsetConfigsHelper path and direct updateLiveData calls push the state to
 * deviceConfigsDataHolder.
 */
package com.weldetro.smartset.device.services.configs

import com.weldetro.bluetooth.CAIPType
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper
import com.weldetro.bluetooth.packet.messeges.settings.configs.FrequencyRangeConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.HFPMixConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.ASRThresholdConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.SupportedLanguageListConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.UserConfigParam2
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.VolumesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.AGCSensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.LRSpeakers
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.data_holders.settings.DeviceConfigsDataHolder
import com.weldetro.smartset.device.services.IService
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion
import com.weldetro.smartset.utils.DeviceSupportUtils
import com.weldetro.smartset.utils.DeviceUtils
import com.weldetro.smartset.utils.FlavorsUtils
import com.weldetro.smartset.utils.RadioUtils
import com.weldetro.smartset.utils.VendorsTypesUtils

import java.util.ArrayList

class DeviceConfigsService : IService {

    /**
     * Minimum public firmware versions that checkFirmwareSupportASR requires for the PackTalk and
     * Freecom 4+ families before ASR sensitivity is offered.
     */
    private val PACKTALK_VERSION_ASR_MIN_SUPPORT = 5.3
    private val FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT = 3.3

    /**
     * Receives this whole service in updateLiveData, so observers only see values that were
     * written before that call.
     */
    val deviceConfigsDataHolder = DeviceConfigsDataHolder()

    var currentLanguage: Language? = null
    /**
     * Starts empty rather than null and is replaced wholesale, never merged, by whichever update
     * carries a language list.
     */
    var supportedLanguages: ArrayList<Language>? = arrayListOf()
    var agcSensetivityStatus: AGCSensitivity? = null
    var isAudioAnnouncementsConfigEnabled: Boolean = false
    var voxSensitivity: Sensitivity? = null
    var voxActivityEnabled: Boolean? = null
    var isRDSConfigEnabled: Boolean? = null
    var isICtoPhoneConfigEnabled: Boolean? = null
    var isEcoModeEnabled: Boolean = false
    var fmFMRegion: FMRegion? = null
    var isICOverA2DP: Boolean? = null
    var serialNumber: String? = null
    var serialNumberRaw: ByteArray? = null
    var bluetoothAddress: String? = null
    var deviceType: DeviceType? = null
    var internalSWVersion: String? = null
    /**
     * Zero until a HeadsetConfigsHelper arrives, so firmware-version checks fail for both ASR
     * families before the first full config.
     */
    var publicHSVersion = FirmwareVersion(major = 0, minor = 0)
    var latestFWVersion = FirmwareVersion(major = 0, minor = 0)
    var latestInternalFWVersion: String? = null

    var isParallelAudioConfigEnable: Boolean? = null

    var isASRSpeechlessConfigEnable: Boolean? = null

    /**
     * Stays NOT_SUPPORTED until a config reports a status; the CAIP9 branch of
     * isDeviceSupportHFPMix rejects that value.
     */
    var hfpMixStatus: HFPMixConfig.HFPMixStatus? = HFPMixConfig.HFPMixStatus.NOT_SUPPORTED

    var reverseLeftRightSpeakerValue: ReverseLRSpeakersConfig.LRSpeakerValue? =
        ReverseLRSpeakersConfig.LRSpeakerValue.NOT_SUPPORTED

    var noiseGateActivationConfig: NoiseGateActivationConfig.NoiseGateStatus? =
        NoiseGateActivationConfig.NoiseGateStatus.NOT_SUPPORTED

    var asrThresholdService = ASRThresholdService()

    var volumeConfigsService = VolumeConfigsService()

    var deviceCapabilitiesService = DeviceCapabilitiesService()

    var supportsAudioMixing = false
    var supportsVoiceControl = false
    var supportsAutomaticVolume = false
    var supportsAudioPriority = false

    var isSupportVoiceCommands: Boolean = false

    var isDMCAGCEnabled = false

    var isAdvancedMMIEnabled = false

    var isAutoOnOffEnabled = false

    var isPrivateDmcOpened = false

    var isPublicDmcOpened = false

    var isDMCModeEnabled: Boolean = false

    val asrCommands = ASRCommands()

    /**
     * The last raw user-config packets are kept alongside the fields copied out of them.
     */
    var userConfigParam: UserConfigParam? = null

    var userConfigParam2: UserConfigParam2? = null

    /**
     * Order matters here. deviceType and the capabilities are set before the support flags and
     * voice-control checks, which read them.
     * fmFMRegion is final before setFMFrequencyRange. supportsVoiceControl is set before
     * isDeviceSupportVoiceCommands reads it. updateLiveData runs last so the holder sees every
     * field.
     */
    fun updateConfigs(configs: HeadsetConfigsHelper) {
        this.currentLanguage = configs.languageConfig.language
        // A missing language list leaves the previous list in place instead of clearing it.
        if (configs.languageListConfig != null) {
            this.supportedLanguages = configs.languageListConfig.languageList
        }
        this.agcSensetivityStatus = configs.agcConfig.status
        this.isAudioAnnouncementsConfigEnabled = configs.vcmConfig.isEnabled
        if (configs.voxSensitivityConfig != null) {
            this.voxSensitivity = configs.voxSensitivityConfig.sensitivity
        }
        this.voxActivityEnabled = configs.voxActivityConfig.isEnabled

        this.isRDSConfigEnabled = configs.rdsConfig.isEnabled
        // The region is set twice: fmRegionConfig first, then fmPropsConfig overrides it unless
        // that reports NONE. Example: fmRegionConfig JAPAN and fmPropsConfig WORLDWIDE give
        // WORLDWIDE; with fmPropsConfig NONE, JAPAN is kept.
        if (configs.fmRegionConfig != null) {
            this.fmFMRegion = configs.fmRegionConfig.region
        }
        volumeConfigsService.updateVolumeConfigs(configs.volumesConfig)

        if (configs.fmPropsConfig.region != FMRegion.NONE) {
            this.fmFMRegion = configs.fmPropsConfig.region
        }
        this.isICOverA2DP = configs.a2DPOverICConfig.isICoverA2DP
        this.serialNumber = configs.hsSerialNumberConfig.serialNumber
        this.serialNumberRaw = configs.hsSerialNumberConfig.serialNumberRow
        this.publicHSVersion = FirmwareVersion(
            major = configs.publicHSVersionConfig.major,
            minor = configs.publicHSVersionConfig.minor
        )
        // The device type is looked up by the enum name from the packet, so the two enums must
        // share names for the lookup to match.
        this.deviceType = DeviceType.from(configs.hsTypeConfig.deviceType.name)
        this.isDMCModeEnabled = configs.packTalkToogleConfig.isDMCModeEnabled
        this.isParallelAudioConfigEnable = configs.parallelAudioConfig.isEnabled
        // Null when the packet carries no speechless-ASR config; isAsrConfigSupport treats null as
        // unsupported.
        this.isASRSpeechlessConfigEnable = configs.cfpSpeechlessASRActiveConfig?.isEnabled
        hfpMixStatus = configs.hfpMixConfig.status
        reverseLeftRightSpeakerValue = configs.reverseLrSpeakersConfig.value
        noiseGateActivationConfig = configs.noiseGateActivationConfig.status
        asrThresholdService.endDetectValue = configs.asrConfidenceThreshold.endDetectValue
        asrThresholdService.okGoogleValue = configs.asrConfidenceThreshold.okGoogleValue

        deviceCapabilitiesService.updateCapabilities(configs)

        supportsAudioMixing = deviceCapabilitiesService.isBluetoothICSupport
        supportsAudioPriority = deviceCapabilitiesService.isBluetoothICSupport
        supportsVoiceControl = DeviceUtils.VoiceControl.supports(deviceType)
        supportsAutomaticVolume = deviceCapabilitiesService.isAutomaticVolumeSupport
        isSupportVoiceCommands = isDeviceSupportVoiceCommands()
        setFMFrequencyRange(frequencyRangeConfig = configs.frequencyRangeConfig)

        updateLiveData()
    }

    /**
     * Only the end-detect value changes here; okGoogleValue keeps what the last full config set.
     */
    fun updateConfigs(config: ASRThresholdConfigParam) {
        asrThresholdService.endDetectValue = config.sensitivity
    }

    /**
     * Unlike the HeadsetConfigsHelper overload, this does not call updateLiveData, so the holder
     * sees these values only after a later updateLiveData call.
     */
    fun updateConfigs(config: UserConfigParam) {
        userConfigParam = config
        currentLanguage = config.selectedLanguage
        agcSensetivityStatus = config.agcSensitivity
        hfpMixStatus = getHFPMixingValue(isHFPEnabled = config.isHFPMixingEnabled)
        isAudioAnnouncementsConfigEnabled = config.isVoicePromptsEnabled
        // This packet carries no parallel-audio, mixing or priority values, so those flags are
        // forced off on this path.
        isParallelAudioConfigEnable = false
        isRDSConfigEnabled = config.isFMRDSEnabled
        // Starts at DISABLE and flips to ENABLE only when the packet sets the flag, so
        // NOT_SUPPORTED is never kept here.
        noiseGateActivationConfig = NoiseGateActivationConfig.NoiseGateStatus.DISABLE
        if (config.isNoiseGateEnabled) {
            noiseGateActivationConfig = NoiseGateActivationConfig.NoiseGateStatus.ENABLE
        }
        voxSensitivity = config.microphoneSensetivity
        // Both vox activity and the speechless flag follow isASREnable, so isVoiceControlEnabled
        // gives the same answer whichever capability branch it takes.
        voxActivityEnabled = config.isASREnable
        isASRSpeechlessConfigEnable = config.isASREnable
        isDMCModeEnabled = config.isDMCModeEnabled
        fmFMRegion = config.fmRegion
        isEcoModeEnabled = config.isEcoModeEnabled
        supportsAudioMixing = false
        supportsAudioPriority = false
        // Must run after isASRSpeechlessConfigEnable is assigned above, since both support checks
        // read it.
        updateVoiceControlSupport()
        supportsAutomaticVolume = deviceCapabilitiesService.isAutomaticVolumeSupport
    }

    /**
     * Copies flags only; no derived values or live data are refreshed.
     */
    fun updateConfigs(config: UserConfigParam2) {
        userConfigParam2 = config
        isDMCAGCEnabled = config.isDMCAGCEnabled
        isAdvancedMMIEnabled = config.isAdvancedMMIEnabled
        isAutoOnOffEnabled = config.isAutoOnOffEnabled
        isPrivateDmcOpened = config.isPrivateDmcOpened
        isPublicDmcOpened = config.isPublicDmcOpened
        asrCommands.isRadioOnEnabled = config.isRadioONASREnabled
        asrCommands.isRedialOnEnabled = config.isRedialASREnabled
    }

    /**
     * Example: speechless support true and isASRSpeechlessConfigEnable false gives
     * supportsVoiceControl true but isSupportVoiceCommands false.
     */
    fun updateVoiceControlSupport() {
        supportsVoiceControl = isAsrConfigSupport()
        isSupportVoiceCommands = supportsVoiceControl && isVoiceControlEnabled()
    }

    override fun updateLiveData() {
        deviceConfigsDataHolder.updateLiveData(this)
    }

    fun updateConfigs(config: VolumesConfigParam) =
        volumeConfigsService.updateVolumeConfigs(config)

    fun updateConfigs(config: SupportedLanguageListConfigParam) {
        supportedLanguages = config.languageList
    }

    /**
     * True only when speechless ASR is both supported and switched on, and the firmware passes the
     * per-family version check.
     */
    fun getASRSensitivityEnabled(): Boolean =
        isAsrConfigEnabled() && checkFirmwareSupportASR()

    /**
     * Branches are tried top to bottom. Example: a PackTalk-family device on firmware 5.2 fails
     * its version branch and is accepted only if it is in the CAIP64 ASR list.
     */
    fun checkFirmwareSupportASR(): Boolean {
        return when {
            VendorsTypesUtils.isMcLarenApp() -> true
            deviceType in DeviceTypeFamily.packtalkFamily
                    && publicHSVersion >= PACKTALK_VERSION_ASR_MIN_SUPPORT -> true
            deviceType in DeviceTypeFamily.freecomFourPlusFamily
                    && publicHSVersion >= FREECOM_FOUR_PLUS_VERSION_ASR_MIN_SUPPORT -> true
            deviceType in DeviceSupportUtils.asrSupportCAIP64Devices -> true
            else -> false
        }
    }

    fun isAsrConfigEnabled(): Boolean {
        // Requires an explicit true; null (not reported) and false both give false.
        if (deviceCapabilitiesService.isASRSpeechlesActiveSupport && isASRSpeechlessConfigEnable == true) return true
        return false
    }

    /**
     * Unlike isAsrConfigEnabled, any reported value counts, whether on or off; only null is
     * rejected.
     */
    fun isAsrConfigSupport(): Boolean =
        deviceCapabilitiesService.isASRSpeechlesActiveSupport && isASRSpeechlessConfigEnable != null

    fun isASRSupportAvailable(): Boolean {
        // Devices in the CAIP64 ASR list count as supported without the capability and config
        // checks.
        if (deviceType in DeviceSupportUtils.asrSupportCAIP64Devices) return true
        return isAsrConfigSupport()
    }

    fun isDeviceSupportHFPMix(): Boolean {
        // The when has no else branch, so it returns a value for every CAIPType; CAIP9 devices
        // decide from the stored status, family and version, CAIP64 devices from the capability
        // flag alone.
        return when (Device.caipType) {
            CAIPType.CAIP9 -> {
                hfpMixStatus != HFPMixConfig.HFPMixStatus.NOT_SUPPORTED &&
                        deviceType in DeviceTypeFamily.freecomFamily &&
                        publicHSVersion.equals(3.5)
            }
            CAIPType.CAIP64 -> {
                deviceCapabilitiesService.isHFPMixingSupport
            }
        }
    }

    /**
     * Both the general DMC capability and the DMC AGC capability must be set.
     */
    fun isDeviceSupportsDMCAGC(): Boolean =
        deviceCapabilitiesService.isDMCSupport &&
                deviceCapabilitiesService.isDMCAGCSupported

    fun isVoiceControlEnabled(): Boolean {
        // Devices without speechless ASR fall back to the vox activity flag, again counting only
        // an explicit true.
        return if (deviceCapabilitiesService.isASRSpeechlesActiveSupport) {
            isASRSpeechlessConfigEnable == true
        } else {
            voxActivityEnabled == true
        }
    }

    fun isEcoModeConfigSupported(): Boolean {
        return deviceCapabilitiesService.isEcoModeSupport
    }

    /**
     * Writes the band limits into shared RadioUtils values, so they apply beyond this service.
     * Unsupported ranges and regions other than JAPAN and WORLDWIDE leave the existing limits
     * unchanged.
     */
    private fun setFMFrequencyRange(frequencyRangeConfig: FrequencyRangeConfig) {
        if (frequencyRangeConfig.isSupported) {
            when (fmFMRegion) {
                FMRegion.JAPAN -> {
                    RadioUtils.JAPAN_BAND_MIN_LEFT_VALUE =
                        frequencyRangeConfig.frequencyBottomRangeLeftPart
                    RadioUtils.JAPAN_BAND_MIN_RIGHT_VALUE =
                        frequencyRangeConfig.frequencyBottomRangeRightPart
                    RadioUtils.JAPAN_BAND_MAX_LEFT_VALUE =
                        frequencyRangeConfig.frequencyTopRangeLeftPart
                    RadioUtils.JAPAN_BAND_MAX_RIGHT_VALUE =
                        frequencyRangeConfig.frequencyTopRangeRightPart
                }
                FMRegion.WORLDWIDE -> {
                    RadioUtils.WORLDWIDE_BAND_MIN_LEFT_VALUE =
                        frequencyRangeConfig.frequencyBottomRangeLeftPart
                    RadioUtils.WORLDWIDE_BAND_MIN_RIGHT_VALUE =
                        frequencyRangeConfig.frequencyBottomRangeRightPart
                    RadioUtils.WORLDWIDE_BAND_MAX_LEFT_VALUE =
                        frequencyRangeConfig.frequencyTopRangeLeftPart
                    RadioUtils.WORLDWIDE_BAND_MAX_RIGHT_VALUE =
                        frequencyRangeConfig.frequencyTopRangeRightPart
                }
                else -> {}
            }
        }
    }

    /**
     * Checks run in order: automation-test builds always report an update, then disabled OTA or an
     * empty latest version report none, and only then are versions compared. Example: public 5.3
     * against latest 5.4 returns true.
     */
    fun isNewVersionAvailable(): Boolean {
        if (FlavorsUtils.isAutomationTests()) {
            return true
        }
        if (!latestFWVersion.getOTAEnabled()) {
            return false
        }
        if (latestFWVersion.isEmpty()) {
            return false
        }
        return publicHSVersion < latestFWVersion
    }

    /**
     * An enabled ASR config is enough on its own; otherwise Freecom 4/2-family and Spirit UCS
     * devices are excluded, and the rest need voice-control support plus an enabled voice-control
     * flag.
     */
    private fun isDeviceSupportVoiceCommands(): Boolean {
        return isAsrConfigEnabled() ||
                (deviceType !in DeviceTypeFamily.freecomFourTwoFamily
                        && deviceType != DeviceType.spiritUCS
                        && supportsVoiceControl
                        && isVoiceControlEnabled())
    }

    /**
     * Maps a plain boolean onto the two active states and never returns NOT_SUPPORTED.
     */
    fun getHFPMixingValue(isHFPEnabled: Boolean): HFPMixConfig.HFPMixStatus =
        if (isHFPEnabled) HFPMixConfig.HFPMixStatus.ENABLE else HFPMixConfig.HFPMixStatus.DISABLE

    /**
     * The capability flag is checked before the mapping, so an unsupported device gives
     * NOT_SUPPORTED whatever lrSpeakers holds.
     */
    fun getLRSpeakerValue(lrSpeakers: LRSpeakers): ReverseLRSpeakersConfig.LRSpeakerValue {
        return if (deviceCapabilitiesService.isLRSpeakersSupport) {
            when (lrSpeakers) {
                LRSpeakers.STRAIGHT -> ReverseLRSpeakersConfig.LRSpeakerValue.STRAIGHT
                LRSpeakers.CROSSED_OVER -> ReverseLRSpeakersConfig.LRSpeakerValue.CROSSED_OVER
            }
        } else {
            ReverseLRSpeakersConfig.LRSpeakerValue.NOT_SUPPORTED
        }
    }
}
