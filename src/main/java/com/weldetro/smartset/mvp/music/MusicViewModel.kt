/*
 * Holds the playlist, player and source fragments together with the sharing and search flags, so
 * they outlive the activity being recreated.
 */
package com.weldetro.smartset.mvp.music

import androidx.lifecycle.ViewModel
import com.weldetro.smartset.mvp.music.music_source.MusicSourceFragment

class MusicViewModel : ViewModel() {

    var sharingActive: Boolean = false

    val playerFragment: MusicPlayerFragment = MusicPlayerFragment.newInstance()
    val playlistFragment = MusicPlaylistFragment.newInstance()
    val sourceFragment = MusicSourceFragment()
    var hadSearchOpen = false
}
