/*
 * Intercom volume entry as a data class that overrides the base level, type and maximum and adds
 * mutable speaker-mixing and background levels with their maximums.
 */
package com.weldetro.smartset.mvp.settings.volume_levels.models

import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType

data class VolumeIntercomModel (
    override var level: Int,
    override val type: VolumeLevelsItemType,
    var activeSpeakerMixingVolume: Int = 0,
    val maxActiveSpeakerMixingLevel: Int = 0,
    var bgLevel: Int,
    val maxSensitivityLevel: Int,
    override val maxVolumeLevel: Int,
    ) : VolumeModel(level, maxVolumeLevel, type)
