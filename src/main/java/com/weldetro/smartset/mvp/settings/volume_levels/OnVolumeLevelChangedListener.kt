package com.weldetro.smartset.mvp.settings.volume_levels

/**
 * Told by the volume levels list each time the user changes a level.
 */
interface OnVolumeLevelChangedListener {
    fun onVolumeSettingsChanged()
}
