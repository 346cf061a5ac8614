/*
 * Gives the portrait source screen an empty menu, ignoring the source and configuration entirely,
 * including anything stored in PlayerState.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class SourcePortrait(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        emptyList<MenuItem>()
}
