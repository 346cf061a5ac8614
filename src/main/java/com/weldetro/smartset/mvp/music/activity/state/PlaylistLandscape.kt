/*
 * Builds the landscape playlist menu for each music source. Only the native-player items follow
 * enableUtilityButtons; the single Spotify or third-party item is always flagged true, whatever
 * the sharing state.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class PlaylistLandscape(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    /**
     * Equals !incomingSharingActive, because sharingActive already includes incoming; outgoing
     * sharing alone leaves it true.
     */
    private val enableUtilityButtons get() = !configuration.sharingActive || !configuration.incomingSharingActive

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> buildNativePlayerMenu()
            MusicSource.SPOTIFY -> buildSpotifyMenu()
            MusicSource.THIRD_PART -> buildThirdPartyMenu()
        }

    private fun buildNativePlayerMenu() = listOf(
        MenuItem(enableUtilityButtons, PlayerMenuItemType.ADD_TRACK),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.SEARCH),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.SELECT_SOURCE)
    )

    private fun buildSpotifyMenu() = listOf(
        MenuItem(true, PlayerMenuItemType.OPEN_SPOTIFY)
    )

    private fun buildThirdPartyMenu() = listOf(
        MenuItem(true, PlayerMenuItemType.SELECT_SOURCE)
    )
}
