/*
 * Open base for volume rows: a mutable level, its maximum and the item type, all overridable by
 * subclasses.
 */
package com.weldetro.smartset.mvp.settings.volume_levels.models

import com.weldetro.smartset.mvp.settings.volume_levels.VolumeLevelsItemType

open class VolumeModel(
    open var level: Int,
    open val maxVolumeLevel: Int,
    open val type: VolumeLevelsItemType
)
