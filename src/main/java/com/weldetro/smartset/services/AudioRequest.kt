/*
 * Lists the three playback commands that MusicService.sendMusicRequest dispatches on.
 */
package com.weldetro.smartset.services

enum class AudioRequest {
    PLAY_PAUSE,
    PREVIOUS,
    NEXT
}
