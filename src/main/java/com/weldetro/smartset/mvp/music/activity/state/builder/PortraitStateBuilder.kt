/*
 * Creates the portrait variant of each of the four player states, handing every state the same
 * configuration and music source given at construction. StateDirector picks this builder when the
 * orientation is Portrait.
 */
package com.weldetro.smartset.mvp.music.activity.state.builder

import com.weldetro.smartset.mvp.music.activity.state.NoMediaPortrait
import com.weldetro.smartset.mvp.music.activity.state.PlayerPortrait
import com.weldetro.smartset.mvp.music.activity.state.PlaylistPortrait
import com.weldetro.smartset.mvp.music.activity.state.SourcePortrait
import com.weldetro.smartset.mvp.music.activity.state.StateConfiguration
import com.weldetro.smartset.mvp.music.music_source.MusicSource

/**
 * Each build call constructs a new state object, so two calls never return the same instance.
 */
class PortraitStateBuilder(
    private val configuration: StateConfiguration,
    private val musicSource: MusicSource
) : StateBuilder {

    override fun buildNoMedia() = NoMediaPortrait(configuration, musicSource)

    override fun buildPlayer() = PlayerPortrait(configuration, musicSource)

    override fun buildPlaylist() = PlaylistPortrait(configuration, musicSource)

    override fun buildSource() = SourcePortrait(configuration, musicSource)
}
