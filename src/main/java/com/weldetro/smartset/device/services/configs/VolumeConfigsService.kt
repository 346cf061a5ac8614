/*
 * Holds the headset's latest volume levels and compares them with the levels in the settings
 * screen. It is filled from either of two protocol messages. VolumesConfig sets aux but not
 * backgroundVolume. VolumesConfigParam sets backgroundVolume but not aux, and converts its raw
 * levels to the UI scale. Any field a message does not set keeps its previous value.
 */
package com.weldetro.smartset.device.services.configs

import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.VolumesConfigParam
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeIntercomModel
import com.weldetro.smartset.mvp.settings.volume_levels.models.VolumeModel

class VolumeConfigsService {
    var systemAnnouncements = 0
    var intercom = 0
    var ag1 = 0
    var ag2 = 0
    var fm = 0
    var aux = 0
    var a2dp1 = 0
    var a2dp2 = 0
    var backgroundVolume = 0
    var mixSensitivity = 0

    /**
     * Copies values without conversion; backgroundVolume is left unchanged.
     */
    fun updateVolumeConfigs(configs: VolumesConfig) {
        systemAnnouncements = configs.standBy
        intercom = configs.ic
        ag1 = configs.getAG1()
        ag2 = configs.getAG2()
        fm = configs.fm
        aux = configs.aux
        a2dp1 = configs.getA2DP1()
        a2dp2 = configs.getA2DP2()
        mixSensitivity = configs.mix
    }

    fun updateVolumeConfigs(config: VolumesConfigParam) {
        systemAnnouncements = config.standByVolume.toInt()
        intercom = config.intercomVolume.toInt()
        ag1 = config.ag1Volume.toInt()
        ag2 = config.ag2Volume.toInt()
        fm = config.fmVolume.toInt()
        a2dp1 = config.a2dp1Volume.toInt()
        a2dp2 = config.a2dp2Volume.toInt()
        // Converted to the UI scale by ReductionVolumeLevel.parseForUI, unlike the plain toInt
        // copies above.
        backgroundVolume = VolumesConfigParam.ReductionVolumeLevel.parseForUI(config.intercomBackgroundMusicVolume)
        // Which UI scale the mix value uses depends on whether the device supports intercom audio
        // volume mixing.
        mixSensitivity = when {
            Device.isSupportIntercomAudioVolumeMixing() -> VolumesConfigParam.AudioVolumeLevel.parseForUIAudioMixingLevels(config.mixActiveSpeakerVolume)
            else -> VolumesConfigParam.AudioVolumeLevel.parseForUI(config.mixActiveSpeakerVolume)
        }
    }

    // The last compared item decides the result; items of other types are skipped.
    fun equal(list: List<VolumeModel>): Boolean {
        // An empty list, or one holding only skipped types, returns false. For example, [PHONE
        // matching, MUSIC not matching] returns false, and the reverse order returns true.
        var result = false
        for (item in list) {
            result = when (item.type) {
                VolumeLevelsItemType.SYSTEM_ANNOUNCEMENTS -> systemAnnouncements == item.level
                VolumeLevelsItemType.PHONE -> ag1 == item.level
                VolumeLevelsItemType.INTERCOM -> {
                    // Every INTERCOM item must be a VolumeIntercomModel, or this cast throws
                    // ClassCastException.
                    item as VolumeIntercomModel
                    backgroundVolume == item.bgLevel && intercom == item.level
                }
                VolumeLevelsItemType.FM_RADIO -> fm == item.level
                VolumeLevelsItemType.MUSIC -> a2dp1 == item.level
                else -> continue
            }
        }

        return result
    }
}
