/*
 * Turns the device's volume configuration into the level rows the volume screen shows, and queues
 * edited levels back to the device. An observer on the device config live data keeps the last
 * applied volume config and announcements flag, skips repeats, and rebuilds rows through
 * updateVolumeLevels. Which rows appear and their slider maxima depend on device capabilities and
 * the CAIP type read from Device when the list is built.
 */
package com.weldetro.smartset.mvp.settings.volume_levels

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.CAIPType
import com.weldetro.smartset.base.presenter.BasePresenter
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.device.services.configs.VolumeConfigsService
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeAnnouncementsModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel
import com.weldetro.smartset.operations.settings.SetVolumesParamsOperation

class SettingsVolumeLevelsPresenter : BasePresenter<ISettingsVolumeLevelsView>() {
    companion object {
        const val CAIP64_MAX_VOLUMES_RANGE_LEVEL = 15
        const val CAIP9_MAX_VOLUMES_RANGE_LEVEL = 9

        const val CAIP64_MAX_SENSITIVITY_RANGE_LEVEL_WITH_AUDIO_VOLUME_MIXING = 4
        const val CAIP64_MAX_SENSITIVITY_RANGE_LEVEL = 2

        const val CAIP64_MAX_AUDIO_REDUCTION_LEVEL = 9
        const val CAIP9_BACKGROUND_MUSIC_VOLUME_MAX_LEVEL = 127

        fun createPresenter(): SettingsVolumeLevelsPresenter {
            return SettingsVolumeLevelsPresenter()
        }
    }

    /**
     * Declared above the fields it assigns; this is fine because the lambda runs only when live
     * data emits, after construction.
     */
    private val headsetConfigParamsObserver =
        Observer<DeviceConfigsService?> { deviceConfigsService ->
            val tempVolumesConfig = deviceConfigsService?.volumeConfigsService
            // A null config service counts as announcements disabled.
            val isVCMConfigEnable =
                deviceConfigsService?.isAudioAnnouncementsConfigEnabled ?: false

            // A repeated volume config with the same announcements flag is ignored.
            if (tempVolumesConfig == currentVolumeConfig &&
                isVCMConfigEnable == currentVCMConfigEnable
            ) return@Observer

            // On the first emission the stored flag is null, so even a null config passes the
            // repeat check; it is stored, but no rows are built for it.
            currentVolumeConfig = tempVolumesConfig
            currentVCMConfigEnable = isVCMConfigEnable
            currentVolumeConfig?.let { tempConfig ->
                updateVolumeLevels(tempConfig, isVCMConfigEnable)
            }
        }

    /**
     * Last applied config and announcements flag; they are compared with ==, so the config type's
     * equals decides what counts as a repeat.
     */
    private var currentVolumeConfig: VolumeConfigsService? = null
    private var currentVCMConfigEnable: Boolean? = null

    /**
     * Rows always come in this order: phone, music, FM if supported, intercom if present, then
     * system announcements. Example: a CAIP64 device with FM and no intercom gets four rows, each
     * with max 15.
     */
    private fun updateVolumeLevels(volumesConfigParam: VolumeConfigsService, isVCMConfigEnable: Boolean) {
        val listVolumeLevels = mutableListOf<VolumeModel>()

        listVolumeLevels.add(
            VolumeModel(
                level = volumesConfigParam.ag1,
                maxVolumeLevel = getMaxVolumeValue(),
                type = VolumeLevelsItemType.PHONE
            )
        )

        listVolumeLevels.add(
            VolumeModel(
                level = volumesConfigParam.a2dp1,
                maxVolumeLevel = getMaxVolumeValue(),
                type = VolumeLevelsItemType.MUSIC
            )
        )

        if (isFmAvailable()) {
            listVolumeLevels.add(
                VolumeModel(
                    level = volumesConfigParam.fm,
                    maxVolumeLevel = getMaxVolumeValue(),
                    type = VolumeLevelsItemType.FM_RADIO
                )
            )
        }

        if (hasIntercom()) {
            // With audio volume mixing, bgLevel comes from backgroundVolume, mixSensitivity
            // becomes the active-speaker value with max 4, and the sensitivity max is fixed at 9.
            if (Device.isSupportIntercomAudioVolumeMixing()) {
                listVolumeLevels.add(
                    VolumeIntercomModel(
                        level = volumesConfigParam.intercom,
                        type = VolumeLevelsItemType.INTERCOM,
                        bgLevel = volumesConfigParam.backgroundVolume,
                        activeSpeakerMixingVolume = volumesConfigParam.mixSensitivity,
                        maxActiveSpeakerMixingLevel = getMaxSensitivityValue(),
                        maxSensitivityLevel = CAIP64_MAX_AUDIO_REDUCTION_LEVEL,
                        maxVolumeLevel = getMaxVolumeValue()
                    )
                )
            } else {
                // Without mixing, mixSensitivity fills bgLevel, and its max is 2 on CAIP64 or 127
                // otherwise, as chosen by getMaxSensitivityValue.
                listVolumeLevels.add(
                    VolumeIntercomModel(
                        level = volumesConfigParam.intercom,
                        type = VolumeLevelsItemType.INTERCOM,
                        bgLevel = volumesConfigParam.mixSensitivity,
                        maxSensitivityLevel = getMaxSensitivityValue(),
                        maxVolumeLevel = getMaxVolumeValue(),
                    )
                )
            }
        }

        listVolumeLevels.add(
            VolumeAnnouncementsModel(
                level = volumesConfigParam.systemAnnouncements,
                maxVolumeLevel = getMaxVolumeValue(),
                type = VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS,
                isChecked = isVCMConfigEnable
            )
        )

        view?.updateVolumeLevelsViewState(listVolumeLevels)
    }

    /**
     * Only queues the operation on Device; the rows shown are not rebuilt here.
     */
    fun setNewVolumeLevels(list: List<VolumeModel>) {
        Device.putOperationInQueue(SetVolumesParamsOperation(list = list))
    }

    /**
     * Subscribe and unsubscribe must pass the same observer instance so that removal matches the
     * registration.
     */
    override fun subscribeToUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(
            observer = headsetConfigParamsObserver
        )
    }

    override fun unsubscribeFromUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(
            observer = headsetConfigParamsObserver
        )
    }

    fun isFmAvailable(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isFMSupport
    }

    fun isBluetoothAvailable(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isBluetoothICSupport
    }

    fun isDMCAvailable(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.isDMCSupport
    }

    private fun hasIntercom(): Boolean {
        return Device.deviceConfigsService.deviceCapabilitiesService.hasIntercom()
    }

    /**
     * Mixing support is checked first, so it gives 4 on any CAIP type; only without mixing does
     * CAIP64 give 2, and other types give 127.
     */
    private fun getMaxSensitivityValue(): Int {
        return if (Device.isSupportIntercomAudioVolumeMixing()) {
            CAIP64_MAX_SENSITIVITY_RANGE_LEVEL_WITH_AUDIO_VOLUME_MIXING
        } else {
            if (Device.caipType == CAIPType.CAIP64) {
                CAIP64_MAX_SENSITIVITY_RANGE_LEVEL
            } else {
                CAIP9_BACKGROUND_MUSIC_VOLUME_MAX_LEVEL
            }
        }
    }

    /**
     * CAIP64 gives 15; every other CAIP type gives 9.
     */
    private fun getMaxVolumeValue(): Int {
        return if (Device.caipType == CAIPType.CAIP64) {
            CAIP64_MAX_VOLUMES_RANGE_LEVEL
        } else {
            CAIP9_MAX_VOLUMES_RANGE_LEVEL
        }
    }
}
