/*
 * Contract for a music screen that combines the IMediaView callbacks with the sharing lock, the
 * unlock dialog, track info and play button updates.
 */
package com.weldetro.smartset.mvp.quick_access.audio

import com.weldetro.smartset.base.view.IBaseView
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.mvp.music.base.IMediaView

interface IMusicView : IBaseView, IMediaView {
    fun lockMusicSharing(locked: Boolean)
    fun showUnlockFeatureDialog()
    /**
     * These three have empty default bodies, so implementers may leave them out.
     */
    fun enablePlayerView() {}
    fun disablePlayerView() {}
    fun navigateToMusic(){}
    fun updateMusicSource()
    fun updateSongInfo(track: AudioTrack)
    fun updatePlayButtonState(state: PlayButtonState)
}
