package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.music_source.MusicSource

sealed class PlayerState(
    protected var configuration: StateConfiguration,
    protected var musicSource: MusicSource
) {

    // Builds the menu for the state's current configuration and source.
    fun getMenuItems() = getMenuItems(configuration, musicSource)

    /**
     * Implementations read the stored configuration through enableUtilityButtons, so the flags
     * follow that stored value and not this argument.
     */
    abstract fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem>
}
