/*
 * Callback for a playlist row being tapped or removed, with its track.
 */
package com.weldetro.smartset.mvp.music

import com.weldetro.smartset.domain.models.music.AudioTrack

interface PlaylistItemClickListener {
    fun onItemClicked(track: AudioTrack)
    fun onItemRemoved(track: AudioTrack)
}
