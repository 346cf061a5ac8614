/*
 * Builds the portrait no-media menu: the same three items for every source and configuration,
 * since both arguments are ignored.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class NoMediaPortrait(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        listOf(
            MenuItem(false, PlayerMenuItemType.ADD_TRACK),
            MenuItem(true, PlayerMenuItemType.SELECT_SOURCE),
            MenuItem(false, PlayerMenuItemType.OPEN_PLAYLIST)
        )
}
