package com.weldetro.smartset.mvp.settings.audio_settings.vox_freecom_four

/**
 * Told by VoxFc4PlusAdapter when a voice control mode is tapped, with the two flags the mode sets.
 */
interface VoxFC4ItemListenner {
    fun onVoxItemClick(asrValue: Boolean, voxActivityValue: Boolean)
}
