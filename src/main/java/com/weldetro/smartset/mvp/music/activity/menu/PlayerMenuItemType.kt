/*
 * Names the menu entries that the music player states build.
 */
package com.weldetro.smartset.mvp.music.activity.menu

enum class PlayerMenuItemType {
    ADD_TRACK,
    OPEN_PLAYLIST,
    OPEN_PLAYLIST_LANDSCAPE,
    CLOSE_PLAYLIST,
    SELECT_SOURCE,
    OPEN_SPOTIFY,
    SEARCH
}
