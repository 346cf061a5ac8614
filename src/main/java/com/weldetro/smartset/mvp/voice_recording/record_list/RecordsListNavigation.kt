/*
 * Screens the records list can switch to, each delivered once through a channel; PlayerView
 * carries the track to play, and the rest carry no data.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

import com.weldetro.smartset.domain.models.music.AudioTrack

sealed class RecordsListNavigation {
    object OnBoarding : RecordsListNavigation()
    class PlayerView(val track: AudioTrack) : RecordsListNavigation()

    object EmptyScreen : RecordsListNavigation()
    object RecordingScreen : RecordsListNavigation()
    object RecordsScreen : RecordsListNavigation()
    object NoPermissionScreen : RecordsListNavigation()
}
