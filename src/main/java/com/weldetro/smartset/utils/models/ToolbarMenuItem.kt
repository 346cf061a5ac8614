/*
 * Translates toolbar menu item types to player menu item types and back, each constant to the
 * same-named constant, and gives each toolbar type its drawable icon.
 */
package com.weldetro.smartset.utils.models

import androidx.annotation.DrawableRes
import com.weldetro.smartset.R
import com.weldetro.smartset.custom_view.toolbar.MenuItemType
import com.weldetro.smartset.mvp.music.activity.menu.PlayerMenuItemType

/**
 * As an expression-bodied when over an enum with no else branch, this must list every MenuItemType
 * constant, so a new constant fails to compile until it is mapped.
 */
fun MenuItemType.toPlayerMenuItem() = when (this) {
    MenuItemType.ADD_TRACK -> PlayerMenuItemType.ADD_TRACK
    MenuItemType.OPEN_PLAYLIST -> PlayerMenuItemType.OPEN_PLAYLIST
    MenuItemType.OPEN_PLAYLIST_LANDSCAPE -> PlayerMenuItemType.OPEN_PLAYLIST_LANDSCAPE
    MenuItemType.CLOSE_PLAYLIST -> PlayerMenuItemType.CLOSE_PLAYLIST
    MenuItemType.SELECT_SOURCE -> PlayerMenuItemType.SELECT_SOURCE
    MenuItemType.OPEN_SPOTIFY -> PlayerMenuItemType.OPEN_SPOTIFY
    MenuItemType.SEARCH -> PlayerMenuItemType.SEARCH
}

/**
 * Inverse of toPlayerMenuItem; converting there and back returns the starting constant.
 */
fun PlayerMenuItemType.toMenuItemType() = when (this) {
    PlayerMenuItemType.ADD_TRACK -> MenuItemType.ADD_TRACK
    PlayerMenuItemType.OPEN_PLAYLIST -> MenuItemType.OPEN_PLAYLIST
    PlayerMenuItemType.OPEN_PLAYLIST_LANDSCAPE -> MenuItemType.OPEN_PLAYLIST_LANDSCAPE
    PlayerMenuItemType.CLOSE_PLAYLIST -> MenuItemType.CLOSE_PLAYLIST
    PlayerMenuItemType.SELECT_SOURCE -> MenuItemType.SELECT_SOURCE
    PlayerMenuItemType.OPEN_SPOTIFY -> MenuItemType.OPEN_SPOTIFY
    PlayerMenuItemType.SEARCH -> MenuItemType.SEARCH
}

@DrawableRes
fun MenuItemType.menuItemRes() = when (this) {
    MenuItemType.SELECT_SOURCE -> R.drawable.ic_music_source
    MenuItemType.OPEN_SPOTIFY -> R.drawable.ic_spotify_playlist
    MenuItemType.OPEN_PLAYLIST -> R.drawable.ic_list
    // Opening the landscape playlist and closing the playlist both use the back-to-player icon.
    MenuItemType.OPEN_PLAYLIST_LANDSCAPE,
    MenuItemType.CLOSE_PLAYLIST -> R.drawable.ic_icon_back_to_music_player
    MenuItemType.SEARCH -> R.drawable.ic_search
    MenuItemType.ADD_TRACK -> R.drawable.ic_add_audio
}
