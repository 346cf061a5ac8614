/*
 * Identifies toolbar menu items; findView uses a constant as a view's tag.
 */
package com.weldetro.smartset.custom_view.toolbar

enum class MenuItemType {
    ADD_TRACK,
    OPEN_PLAYLIST,
    OPEN_PLAYLIST_LANDSCAPE,
    CLOSE_PLAYLIST,
    SELECT_SOURCE,
    OPEN_SPOTIFY,
    SEARCH
}
