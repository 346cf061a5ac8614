/*
 * Maps an orientation and a presentation category to a concrete PlayerState. The orientation fixed
 * at construction chooses the builder, and the category passed in chooses which build method runs.
 */
package com.weldetro.smartset.mvp.music.activity.state.builder

import com.weldetro.smartset.mvp.music.activity.state.PlayerState
import com.weldetro.smartset.mvp.music.activity.state.Presentation
import com.weldetro.smartset.mvp.music.activity.state.StateConfiguration
import com.weldetro.smartset.mvp.music.activity.state.ViewOrientation
import com.weldetro.smartset.mvp.music.music_source.MusicSource

class StateDirector(
    private val orientation: ViewOrientation,
    private val configuration: StateConfiguration,
    private val musicSource: MusicSource
) {

    fun resolvePlayerState(category: Presentation): PlayerState {
        // A fresh builder is made on every call, and this when needs no else branch because it
        // covers both cases of the sealed class.
        val builder: StateBuilder = when (orientation) {
            is ViewOrientation.Portrait -> PortraitStateBuilder(configuration, musicSource)
            is ViewOrientation.Landscape -> LandscapeStateBuilder(configuration, musicSource)
        }
        // As an expression this when must cover every category, so adding a Presentation value
        // fails to compile until a branch is added here; for example, Landscape with PLAYLIST
        // yields PlaylistLandscape.
        return when (category) {
            Presentation.NO_MEDIA -> builder.buildNoMedia()
            Presentation.PLAYER -> builder.buildPlayer()
            Presentation.PLAYLIST -> builder.buildPlaylist()
            Presentation.SOURCE -> builder.buildSource()
        }
    }
}
