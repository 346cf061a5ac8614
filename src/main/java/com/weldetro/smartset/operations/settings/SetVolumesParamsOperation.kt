/*
 * Turns a list of UI volume models into one volume-setting packet for whichever protocol is in
 * use, and confirms the change by comparing later config updates with the same list. Both builders
 * start from the device's current volumes and overwrite only the channels whose type appears in
 * the list, so omitted channels are sent with their existing values. A system announcements entry
 * also carries the voice prompt switch, as a VCM command on CAIP9 or through the user config on
 * CAIP64.
 */
package com.weldetro.smartset.operations.settings

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings
import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.settings.ConfigsParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.VolumesConfigParam
import com.weldetro.caip64_bluetooth.packet.messeges.settings.messages.SetParamsConfigs
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.configs.DeviceConfigsService
import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeAnnouncementsModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel

class SetVolumesParamsOperation internal constructor(private val list: List<VolumeModel>) : Operation(null), Observer<DeviceConfigsService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        val volumesService = Device.deviceConfigsService.volumeConfigsService
        // Only fm, intercom and mix are seeded from the device here; the other channels keep
        // VolumesConfig's own defaults unless the list sets them.
        val volumesConfig = VolumesConfig().apply {
            fm = volumesService.fm
            ic = volumesService.intercom
            mix = volumesService.mixSensitivity
        }

        // Built from the current announcement state, but added to the packet only when a
        // SYSTEM_ANNOUNCEMENTS model appears in the list.
        val vcmConfig = VCMConfig(Device.deviceConfigsService.isAudioAnnouncementsConfigEnabled)
        val listOfCommands = ArrayList<HeadsetConfigs>()

        list.forEach { volumeModel ->
            when (volumeModel.type) {
                VolumeLevelsItemType.FM_RADIO -> {
                    volumesConfig.fm = volumeModel.level
                }

                VolumeLevelsItemType.INTERCOM -> {
                    // The cast assumes every INTERCOM model is a VolumeIntercomModel; any other
                    // subtype throws ClassCastException.
                    val intercomModel = volumeModel as VolumeIntercomModel
                    volumesConfig.ic = intercomModel.level
                    // On CAIP9 bgLevel goes into mix, while the CAIP64 path maps the same bgLevel
                    // to background music volume.
                    volumesConfig.mix = intercomModel.bgLevel
                }

                VolumeLevelsItemType.PHONE -> {
                    // One phone level drives both audio gateways, e.g. level 5 sets AG1 and AG2 to
                    // 5.
                    volumesConfig.setAG1(volumeModel.level)
                    volumesConfig.setAG2(volumeModel.level)
                }

                VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS -> {
                    val announcementsModel = volumeModel as VolumeAnnouncementsModel
                    volumesConfig.standBy = volumeModel.level
                    vcmConfig.setConfig(announcementsModel.isChecked)
                    // Added once per announcements model, so a duplicate model adds the same
                    // vcmConfig object twice.
                    listOfCommands.add(vcmConfig)
                }

                VolumeLevelsItemType.MUSIC -> {
                    volumesConfig.setA2DP1(volumeModel.level)
                    volumesConfig.setA2DP2(volumeModel.level)
                }

                else -> {}
            }
        }

        // The volume config is appended last, so when a VCM command exists the packet lists it
        // before the volumes.
        listOfCommands.add(volumesConfig)
        return SetSettings(listOfCommands)
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        val volumesConfigParam = VolumesConfigParam().apply {
            predefineDefaultValues(this)
        }

        val userConfigParam = Device.deviceConfigsService.userConfigParam
        // A HashSet keeps a single copy of userConfigParam even if several announcement models add
        // it.
        val setParams = HashSet<ConfigsParam>()

        list.forEach { volumeModel ->
            when (volumeModel.type) {
                // toByte narrows the level, so values outside byte range wrap instead of failing.
                VolumeLevelsItemType.FM_RADIO -> volumesConfigParam.fmVolume = volumeModel.level.toByte()

                VolumeLevelsItemType.INTERCOM -> {
                    val intercomModel = volumeModel as VolumeIntercomModel
                    volumesConfigParam.intercomVolume = intercomModel.level.toByte()
                    volumesConfigParam.intercomBackgroundMusicVolume =
                        VolumesConfigParam.ReductionVolumeLevel.parseFromUI(intercomModel.bgLevel)
                    // When mixing is supported the active speaker level comes from its own field;
                    // otherwise it is derived from bgLevel, the same input used for background
                    // music.
                    volumesConfigParam.mixActiveSpeakerVolume = if (Device.isSupportIntercomAudioVolumeMixing()) {
                        VolumesConfigParam.AudioVolumeLevel.parseFromUIAudioMixingLevels(intercomModel.activeSpeakerMixingVolume)
                    } else {
                        VolumesConfigParam.AudioVolumeLevel.parseFromUI(intercomModel.bgLevel)
                    }
                }
                VolumeLevelsItemType.PHONE -> {
                    volumesConfigParam.ag1Volume = volumeModel.level.toByte()
                    volumesConfigParam.ag2Volume = volumeModel.level.toByte()
                }
                VolumeLevelsItemType.MUSIC -> {
                    volumesConfigParam.a2dp1Volume = volumeModel.level.toByte()
                    volumesConfigParam.a2dp2Volume = volumeModel.level.toByte()
                }
                VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS -> {
                    val announcementsModel = volumeModel as VolumeAnnouncementsModel
                    volumesConfigParam.standByVolume = volumeModel.level.toByte()
                    // The flag is written into the shared user config object, and that object is
                    // sent only when it is not null.
                    userConfigParam?.isVoicePromptsEnabled = announcementsModel.isChecked
                    if (userConfigParam != null) {
                        setParams.add(userConfigParam)
                    }
                }
                else -> {}
            }
        }

        // Always added, so an empty list still sends a packet that holds only the seeded current
        // volumes.
        setParams.add(volumesConfigParam)

        return SetParamsConfigs(setParams)
    }

    // Seeds the param with the current device volumes so channels not in the list keep their values
    private fun predefineDefaultValues(volumesConfigParam: VolumesConfigParam) {
        Device.deviceConfigsService.volumeConfigsService.apply {
            volumesConfigParam.apply {
                // Only fm, intercom, background and active speaker volumes are seeded; AG, A2DP
                // and standBy stay at VolumesConfigParam's defaults unless the list sets them.
                fmVolume = fm.toByte()
                intercomVolume = intercom.toByte()
                intercomBackgroundMusicVolume = VolumesConfigParam.ReductionVolumeLevel.parseFromUI(backgroundVolume)
                // The active speaker seed comes from mixSensitivity in both branches; only the
                // parser differs.
                mixActiveSpeakerVolume = if (Device.isSupportIntercomAudioVolumeMixing()) {
                    VolumesConfigParam.AudioVolumeLevel.parseFromUIAudioMixingLevels(mixSensitivity)
                } else {
                    VolumesConfigParam.AudioVolumeLevel.parseFromUI(mixSensitivity)
                }
            }
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.deviceConfigsService.deviceConfigsDataHolder.unsubscribeFromLiveData(this)
    }

    override fun onChanged(deviceConfigsService: DeviceConfigsService?) {
        val volumeConfigsService = deviceConfigsService?.volumeConfigsService
        // Succeeds only when equal returns true, so a null service or volume service never
        // completes the operation.
        if (volumeConfigsService?.equal(list) == true) {
            onOperationSuccess()
        }
    }
    override fun mayClearTheQueue(): Boolean {
        return true
    }
}
