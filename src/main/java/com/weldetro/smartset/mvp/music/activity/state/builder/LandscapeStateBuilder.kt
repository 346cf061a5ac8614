/*
 * Creates the landscape variant of each of the four player states, handing every state the same
 * configuration and music source given at construction. StateDirector picks this builder when the
 * orientation is Landscape.
 */
package com.weldetro.smartset.mvp.music.activity.state.builder

import com.weldetro.smartset.mvp.music.activity.state.NoMediaLandscape
import com.weldetro.smartset.mvp.music.activity.state.PlayerLandscape
import com.weldetro.smartset.mvp.music.activity.state.PlaylistLandscape
import com.weldetro.smartset.mvp.music.activity.state.SourceLandscape
import com.weldetro.smartset.mvp.music.activity.state.StateConfiguration
import com.weldetro.smartset.mvp.music.music_source.MusicSource

/**
 * Each build call constructs a new state object, so two calls never return the same instance.
 */
class LandscapeStateBuilder(
    private val configuration: StateConfiguration,
    private val musicSource: MusicSource
) : StateBuilder {

    override fun buildNoMedia() = NoMediaLandscape(configuration, musicSource)

    override fun buildPlayer() = PlayerLandscape(configuration, musicSource)

    override fun buildPlaylist() = PlaylistLandscape(configuration, musicSource)

    override fun buildSource() = SourceLandscape(configuration, musicSource)
}
