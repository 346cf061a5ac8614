/*
 * Builds the portrait player menu for each music source and offers a shared default state. Native
 * and Spotify items follow enableUtilityButtons, while the third-party item is always flagged
 * true.
 */
package com.weldetro.smartset.mvp.music.activity.state

import com.weldetro.smartset.mvp.models.menu.MenuItem
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class PlayerPortrait(
    configuration: StateConfiguration,
    musicSource: MusicSource
) : PlayerState(configuration, musicSource) {

    companion object {
        /**
         * With StateConfiguration.Default, where all flags are false, enableUtilityButtons is
         * true, so this state yields ADD_TRACK, SELECT_SOURCE and OPEN_PLAYLIST, each flagged
         * true.
         */
        val Default = PlayerPortrait(StateConfiguration.Default, MusicSource.MUSIC_PLAYER)
    }

    /**
     * Same rule as in the other states: true unless incomingSharingActive is set, read from the
     * stored configuration.
     */
    private val enableUtilityButtons get() = !configuration.sharingActive || !configuration.incomingSharingActive

    override fun getMenuItems(configuration: StateConfiguration, musicSource: MusicSource): List<MenuItem> =
        when (musicSource) {
            MusicSource.MUSIC_PLAYER -> buildPortraitNativePlayerMenuItems()
            MusicSource.THIRD_PART -> buildPortraitThirdPartyMenuItems()
            MusicSource.SPOTIFY -> buildPortraitSpotifyMenuItems()
        }

    private fun buildPortraitNativePlayerMenuItems() = listOf(
        MenuItem(enableUtilityButtons, PlayerMenuItemType.ADD_TRACK),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.SELECT_SOURCE),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.OPEN_PLAYLIST)
    )

    /**
     * Spotify gets both items here, while the landscape player shows only OPEN_SPOTIFY.
     */
    private fun buildPortraitSpotifyMenuItems() = listOf(
        MenuItem(enableUtilityButtons, PlayerMenuItemType.SELECT_SOURCE),
        MenuItem(enableUtilityButtons, PlayerMenuItemType.OPEN_SPOTIFY)
    )

    private fun buildPortraitThirdPartyMenuItems() = listOf(
        MenuItem(true, PlayerMenuItemType.SELECT_SOURCE)
    )
}
