/*
 * Stores the track chosen for the player bottom sheet and pushes each non-null track into a
 * rendezvous channel, which the screen collects as the trackInfo flow.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.fragments.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weldetro.smartset.domain.models.music.AudioTrack

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PlayerBottomSheetViewModel : ViewModel() {

    private var currentTrack: AudioTrack? = null

    private val _trackInfo = Channel<AudioTrack>()
    var trackInfo: Flow<AudioTrack> = _trackInfo.receiveAsFlow()

    /**
     * A null track is ignored. Otherwise the track is stored and sent from a second coroutine,
     * whose send suspends until a collector of trackInfo takes it.
     */
    fun setPlaylistItem(track: AudioTrack?) = viewModelScope.launch {

        if (track == null) return@launch

        currentTrack = track

        emitTrackInfo(track)
    }

    private fun emitTrackInfo(track: AudioTrack?) = viewModelScope.launch {

        if (track == null) return@launch

        _trackInfo.send(track)
    }
}
