/*
 * Builds the landscape player menu for the current source, with each item's flag taken from
 * enableUtilityButtons. A third-party source gets no items at all.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class PlayerLandscape(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    /**
     * True exactly when incomingSharingActive is false: with incoming=false and outgoing=true,
     * sharingActive is true but the second term is true, so outgoing sharing alone never clears
     * it. It reads the stored configuration, not the getMenuItems argument.
     */
    private val enableUtilityButtons get() = !configuration.sharingActive || !configuration.incomingSharingActive

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> buildLandscapeNativePlayerMenuItems()
            MusicSource.SPOTIFY -> buildLandscapeSpotifyMenuItems()
            MusicSource.THIRD_PART -> emptyList()
        }

    private fun buildLandscapeSpotifyMenuItems() = listOf(
        MenuItem(enableUtilityButtons, PlayerMenuItemType.OPEN_SPOTIFY)
    )

    private fun buildLandscapeNativePlayerMenuItems() = listOf(
        MenuItem(enableUtilityButtons, PlayerMenuItemType.ADD_TRACK),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.SEARCH),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.SELECT_SOURCE)
    )
}
