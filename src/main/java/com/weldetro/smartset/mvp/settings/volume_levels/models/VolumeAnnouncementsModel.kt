/*
 * Extends the base volume model with a mutable checked flag, passing level, maximum and type
 * unchanged to the parent.
 */
package com.weldetro.smartset.mvp.settings.volume_levels.models

import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType

class VolumeAnnouncementsModel(
    level: Int,
    maxVolumeLevel: Int,
    type: VolumeLevelsItemType,
    var isChecked: Boolean
) : VolumeModel(level, maxVolumeLevel, type)
