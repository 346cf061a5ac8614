/*
 * Builds the landscape source-screen menu with one item per music source. The native player gets
 * OPEN_PLAYLIST_LANDSCAPE gated by enableUtilityButtons; Spotify and third-party items are always
 * flagged true.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class SourceLandscape(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    /**
     * Example: incoming=false and outgoing=true gives !true || !false = true, so only incoming
     * sharing makes this false.
     */
    private val enableUtilityButtons get() = !configuration.sharingActive || !configuration.incomingSharingActive

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> buildNativePlayerMenuItems()
            MusicSource.SPOTIFY -> buildSpotifyMenuItems()
            MusicSource.THIRD_PART -> buildThirdPartyMenuItems()
        }

    private fun buildNativePlayerMenuItems() = listOf(
        MenuItem(enableUtilityButtons, PlayerMenuItemType.OPEN_PLAYLIST_LANDSCAPE)
    )

    private fun buildSpotifyMenuItems() = listOf(
        MenuItem(true, PlayerMenuItemType.OPEN_SPOTIFY)
    )

    private fun buildThirdPartyMenuItems() = listOf(
        MenuItem(true, PlayerMenuItemType.SELECT_SOURCE)
    )
}
