/*
 * Chooses the MusicSourcesListener implementation for a MusicSource once, at construction, and
 * returns it through getMusicSource.
 */
package com.weldetro.smartset.services

import android.app.Activity
import com.weldetro.smartset.mvp.music.music_source.MusicSource
import com.weldetro.smartset.mvp.quick_access.audio.MusicServiceListener

class MusicSourceFabric {

  var musicSourcesListener: MusicSourcesListener

  constructor(
    activity: Activity?,
    source: MusicSource?,
    listener: MusicServiceListener?) {
    // A null source falls back to the local player like MUSIC_PLAYER; because this when is an
    // exhaustive expression, a new MusicSource value must be added here.
    musicSourcesListener = when (source) {
      null -> MusicService(activity, listener)
      MusicSource.MUSIC_PLAYER -> MusicService(activity, listener)
      MusicSource.SPOTIFY -> SpotifyMusicPlayerService(activity, listener)
      MusicSource.THIRD_PART -> OtherMusicPlayerService(activity, listener)
    }
  }

  fun getMusicSource(): MusicSourcesListener {
    return musicSourcesListener
  }
}
