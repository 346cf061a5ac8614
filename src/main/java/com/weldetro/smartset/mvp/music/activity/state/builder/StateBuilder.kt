/*
 * Declares one factory method per presentation, so orientation-specific builders supply matching
 * PlayerState variants.
 */
package com.weldetro.smartset.mvp.music.activity.state.builder

import com.weldetro.smartset.mvp.music.activity.state.PlayerState

interface StateBuilder {
    fun buildNoMedia(): PlayerState

    fun buildPlayer(): PlayerState

    fun buildPlaylist(): PlayerState

    fun buildSource(): PlayerState
}
