/*
 * Builds the portrait playlist menu, identical for every music source: the source argument is
 * never read, and all three items share one flag.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class PlaylistPortrait(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    /**
     * True unless incomingSharingActive is set; taken from the stored configuration rather than
     * the getMenuItems argument.
     */
    private val enableUtilityButtons get() = !configuration.sharingActive || !configuration.incomingSharingActive

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        listOf(
            MenuItem(enableUtilityButtons, PlayerMenuItemType.ADD_TRACK),
            MenuItem(enableUtilityButtons, PlayerMenuItemType.SEARCH),
            MenuItem(enableUtilityButtons, PlayerMenuItemType.CLOSE_PLAYLIST)
        )
}
