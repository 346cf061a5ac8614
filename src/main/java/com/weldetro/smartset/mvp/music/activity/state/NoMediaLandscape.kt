/*
 * Builds the landscape menu for the no-media state, choosing a fixed list for each music source.
 * Every Boolean flag here is a constant, so neither the stored configuration nor the configuration
 * argument changes the result.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class NoMediaLandscape(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> buildNativePlayerMenuItems()
            MusicSource.THIRD_PART -> buildThirdPartyMenuItems()
            MusicSource.SPOTIFY -> buildSpotifyMenuItems()
        }

    private fun buildNativePlayerMenuItems() = listOf(
        MenuItem(false, PlayerMenuItemType.ADD_TRACK),
        MenuItem(false, PlayerMenuItemType.SEARCH),
        MenuItem(true, PlayerMenuItemType.SELECT_SOURCE)
    )

    private fun buildSpotifyMenuItems() = listOf(
        MenuItem(true, PlayerMenuItemType.SELECT_SOURCE)
    )

    private fun buildThirdPartyMenuItems() = listOf(
        MenuItem(true, PlayerMenuItemType.SELECT_SOURCE)
    )
}
