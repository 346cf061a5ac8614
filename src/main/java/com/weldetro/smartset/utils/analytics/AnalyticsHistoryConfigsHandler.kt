/*
 * Records analytics events, once per saved flag, for device settings that differ from the defaults
 * hard-coded here, for filled speed-dial and favourite slots, and for a changed device name. Each
 * public check first reads a boolean flag from a private SharedPreferences file and returns early
 * if it is set. Otherwise it inspects the current values and saves the flag afterwards. Settings
 * collectors add event names to a shared set, and the volume collector, which
 * checkChangedSettingsHistory calls last, sends the whole set through AnalyticsUtils.
 */
package com.weldetro.smartset.utils.analytics

import android.content.Context
import android.content.SharedPreferences

import com.weldetro.bluetooth.packet.messeges.settings.configs.NoiseGateActivationConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.ReverseLRSpeakersConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.AGCSensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.Language
import com.weldetro.smartset.R
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.device.services.configs.DeviceTypeFamily
import com.weldetro.smartset.utils.SharedPreferenceUtils

class AnalyticsHistoryConfigsHandler(val context: Context) {

    /**
     * Preferences file name shared by the three once-only flag keys below; each key holds true
     * after its check has completed.
     */
    private val PREFS_FILENAME_EVENTS = "com.weldetro.smartset.prefs.events."
    private val SPEED_DIAL_UNIQUE_EVENT_KEY = "speed-dial-unique-event-key"
    private val CONFIGS_UNIQUE_EVENT_KEY = "configs-unique-event-key"
    private val DEVICE_NAME_UNIQUE_EVENT_KEY = "device-name-unique-event-key"

    /**
     * Event names queued by the configs collectors. Being a set, each name is held at most once,
     * and only the loop in collectVolumesDefaultConfigsHistory reads it.
     */
    private val collectedConfigsEvents = HashSet<String>()

    /**
     * The flag is saved even when no setting differs from its default, so later calls return
     * without looking at changed values.
     */
    fun checkChangedSettingsHistory(configs: DeviceConfigsService) {
        if (checkIfUniqueEventWasSaved(context, CONFIGS_UNIQUE_EVENT_KEY)) {
            return
        }
        collectAGCConfigHistory(configs)
        collectAudioMixConfigsHistory(configs)
        collectFMBandDefaultConfigsHistory(configs)
        collectICOverA2DPConfigsHistory(configs)
        collectMicSensitivityConfigHistory(configs)
        collectVoiceControlConfigHistory(configs)
        collectRecognitionSensitivityHistory(configs)
        collectNoiseGateConfigsHistory(configs)
        collectReverseSpeakerConfigsHistory(configs)
        collectLanguageConfigsHistory(configs)
        collectRDSConfigsHistory(configs)
        // Must remain the last collector, because it posts every name in collectedConfigsEvents,
        // including those added by the calls above.
        collectVolumesDefaultConfigsHistory(configs)

        saveUniqueEventToPrefs(context, CONFIGS_UNIQUE_EVENT_KEY)
    }

    /**
     * A favourite slot counts as used when its stored name differs from the phonePhoneNumberFree
     * string resource; each used slot sends its own event.
     */
    fun checkChangedSpeedDialsHistory(speedDialNumber: String?) {
        if (checkIfUniqueEventWasSaved(context, SPEED_DIAL_UNIQUE_EVENT_KEY)) {
            return
        }

        // Elvis binds tighter than the comparison, so a null number becomes length 0 and, like an
        // empty string, sends nothing. A number of length 3 gives 3 > 0 and sends the event.
        if (speedDialNumber?.length ?: 0 > 0) {
            AnalyticsUtils.addEvent("settings_speed_dial_history")
        }
        val sharedPreferenceNumber1 =
            SharedPreferenceUtils.getSharedPreferencesContact(context, 1)
        val sharedPreferenceNumber2 =
            SharedPreferenceUtils.getSharedPreferencesContact(context, 2)
        val sharedPreferenceNumber3 =
            SharedPreferenceUtils.getSharedPreferencesContact(context, 3)

        if (sharedPreferenceNumber1.name != context.getString(R.string.phonePhoneNumberFree)) {
            AnalyticsUtils.addEvent("settings_favourite_number1_history")
        }
        if (sharedPreferenceNumber2.name != context.getString(R.string.phonePhoneNumberFree)) {
            AnalyticsUtils.addEvent("settings_favourite_number2_history")
        }
        if (sharedPreferenceNumber3.name != context.getString(R.string.phonePhoneNumberFree)) {
            AnalyticsUtils.addEvent("settings_favourite_number3_history")
        }

        saveUniqueEventToPrefs(context, SPEED_DIAL_UNIQUE_EVENT_KEY)
    }

    /**
     * The expected name has whitespace removed for freecomFamily types, so a type name "A B" is
     * compared as "AB". For packtalkBoldDucati, packtalkBold's name is used instead.
     */
    fun checkChangedDeviceName(deviceName: String?) {
        if (checkIfUniqueEventWasSaved(context, DEVICE_NAME_UNIQUE_EVENT_KEY)) {
            return
        }
        val deviceType = Device.deviceConfigsService.deviceType
        // Null when no device type is known; then any non-null deviceName differs from it and the
        // event is sent.
        var selectedDeviceName: String? = deviceType?.deviceName
        if (DeviceTypeFamily.freecomFamily.contains(deviceType) && selectedDeviceName != null) {
            selectedDeviceName = selectedDeviceName.replace("\\s".toRegex(), "")
        }

        var selectedDeviceName2 = selectedDeviceName
        if (deviceType == DeviceType.packtalkBoldDucati)
            selectedDeviceName2 = DeviceType.packtalkBold.deviceName

        if (selectedDeviceName2 != deviceName) {
            AnalyticsUtils.addEvent("settings_friendly_name_history")
        }

        saveUniqueEventToPrefs(context, DEVICE_NAME_UNIQUE_EVENT_KEY)
    }

    /**
     * Outcomes are exclusive: OFF queues the auto-volume event, any other non-MEDIUM level queues
     * the sensitivity event, and MEDIUM queues neither.
     */
    private fun collectAGCConfigHistory(configs: DeviceConfigsService) {
        val defaultValue = AGCSensitivity.MEDIUM
        if (configs.agcSensetivityStatus == AGCSensitivity.OFF) {
            collectedConfigsEvents.add("settings_auto_vol_history")
        } else if (configs.agcSensetivityStatus != defaultValue) {
            collectedConfigsEvents.add("settings_auto_vol_sensit_history")
        }
    }

    private fun collectMicSensitivityConfigHistory(configs: DeviceConfigsService) {
        val defaultValue = Sensitivity.MEDIUM
        if (configs.voxSensitivity != defaultValue) {
            collectedConfigsEvents.add("settings_mic_sensit_history")
        }
    }

    private fun collectVoiceControlConfigHistory(configs: DeviceConfigsService) {
        val defaultValue = true
        if (configs.isVoiceControlEnabled() != defaultValue) {
            collectedConfigsEvents.add("settings_voice_ctrl_history")
        }
    }

    private fun collectRecognitionSensitivityHistory(configs: DeviceConfigsService) {
        val defaultValue = 50
        if (configs.asrThresholdService.endDetectValue != defaultValue) {
            collectedConfigsEvents.add("settings_voice_recog_sensit_history")
        }
    }

    private fun collectAudioMixConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = false
        if (configs.isParallelAudioConfigEnable != defaultValue) {
            collectedConfigsEvents.add("settings_audio_mixing_history")
        }
    }

    private fun collectICOverA2DPConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = true
        if (configs.isICOverA2DP != defaultValue) {
            collectedConfigsEvents.add("settings_audio_priority_history")
        }
    }

    private fun collectNoiseGateConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = NoiseGateActivationConfig.NoiseGateStatus.ENABLE
        if (configs.noiseGateActivationConfig != defaultValue) {
            collectedConfigsEvents.add("settings_intel_noise_block_history")
        }
    }

    private fun collectReverseSpeakerConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = ReverseLRSpeakersConfig.LRSpeakerValue.STRAIGHT
        if (configs.reverseLeftRightSpeakerValue != defaultValue) {
            collectedConfigsEvents.add("settings_rev_speaker_history")
        }
    }

    private fun collectLanguageConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = Language.ENGLISH_US
        if (configs.currentLanguage != defaultValue) {
            collectedConfigsEvents.add("settings_unit_lang_history")
        }
    }

    private fun collectRDSConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = false
        if (configs.isRDSConfigEnabled != defaultValue) {
            collectedConfigsEvents.add("settings_rds_history")
        }
    }

    private fun collectFMBandDefaultConfigsHistory(configs: DeviceConfigsService) {
        val defaultValue = FMRegion.WORLDWIDE
        if (configs.fmFMRegion != defaultValue) {
            collectedConfigsEvents.add("settings_fm_band_history")
        }
    }

    /**
     * Each volume's default here is that channel's maximum level. A channel below or above it
     * queues its event, and the method then sends everything queued.
     */
    private fun collectVolumesDefaultConfigsHistory(configs: DeviceConfigsService) {
        val maxMaxHandsfreeValue = 6
        val maxA2dpVolumeValue = 5
        val maxMaxAnnouncementValue = 5
        // A freecomFamily device counts as default only at 85, any other type only at 127.
        val maxMaxMixSensitivityValue =
            if (DeviceTypeFamily.freecomFamily.contains(configs.deviceType)) 85 else 127

        val volumeConfigService = configs.volumeConfigsService

        val defaultValue = true
        if (configs.isAudioAnnouncementsConfigEnabled != defaultValue) {
            collectedConfigsEvents.add("settings_vol_lvl_ann_enabled_history")
        }

        // Announcements and radio share the maximum of 5, while intercom and phone share the
        // hands-free maximum of 6. A phone volume of 5 therefore queues the phone event.
        val defaultOneValue = maxMaxAnnouncementValue
        if (volumeConfigService.systemAnnouncements != defaultOneValue) {
            collectedConfigsEvents.add("settings_vol_lvl_announcement_history")
        }

        val defaultIntercomValue = maxMaxHandsfreeValue
        if (volumeConfigService.intercom != defaultIntercomValue) {
            collectedConfigsEvents.add("settings_vol_lvl_intercom_history")
        }

        val defaultPhoneValue = maxMaxHandsfreeValue
        if (volumeConfigService.ag1 != defaultPhoneValue) {
            collectedConfigsEvents.add("settings_vol_lvl_phone_history")
        }

        val defaultFmphoneValue = maxMaxAnnouncementValue
        if (volumeConfigService.fm != defaultFmphoneValue) {
            collectedConfigsEvents.add("settings_vol_lvl_radio_history")
        }

        val defaultMusicValue = maxA2dpVolumeValue
        if (volumeConfigService.a2dp1 != defaultMusicValue) {
            collectedConfigsEvents.add("settings_vol_lvl_music_history")
        }

        val defaultMixValue = maxMaxMixSensitivityValue
        if (volumeConfigService.mixSensitivity != defaultMixValue) {
            collectedConfigsEvents.add("settings_vol_lvl_audio_mixing_history")
        }

        // The set is not emptied here.
        for (analyticEvent in collectedConfigsEvents) {
            AnalyticsUtils.addEvent(analyticEvent)
        }
    }

    /**
     * Missing keys read as false, so every check runs when the preferences file is new or has been
     * cleared.
     */
    private fun checkIfUniqueEventWasSaved(context: Context, key: String): Boolean {
        return getSharedPreferences(context).getBoolean(key, false)
    }

    private fun saveUniqueEventToPrefs(context: Context, key: String) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later check in the same process already reads true.
        getSharedPreferences(context).edit().putBoolean(key, true).apply()
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_FILENAME_EVENTS, Context.MODE_PRIVATE)
    }

}
