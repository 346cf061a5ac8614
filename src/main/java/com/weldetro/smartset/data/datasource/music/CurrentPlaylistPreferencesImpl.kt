/*
 * Keeps two playlist ids in SharedPreferences behind the CurrentPlaylistPreferences properties;
 * writes go through the set extension from utils.
 */
package com.weldetro.smartset.data.datasource.music

import android.content.SharedPreferences
import com.weldetro.smartset.domain.datasource.music.preferences.CurrentPlaylistPreferences
import com.weldetro.smartset.utils.set

private const val KEY_CURRENT_PLAYLIST = "current_playlist"
private const val KEY_RECORDS_PLAYLIST = "records_playlist"

class CurrentPlaylistPreferencesImpl(private val preferences: SharedPreferences) : CurrentPlaylistPreferences {

    /**
     * When the key was never written, getLong returns -1, so callers must read -1 as no saved
     * playlist.
     */
    override var currentPlaylistId: Long
        get() = preferences.getLong(KEY_CURRENT_PLAYLIST, -1)
        set(value) = preferences.set(KEY_CURRENT_PLAYLIST, value)

    /**
     * Falls back to -1 in the same way when nothing has been stored yet.
     */
    override var recordsPlaylistId: Long
        get() = preferences.getLong(KEY_RECORDS_PLAYLIST, -1)
        set(value) = preferences.set(KEY_RECORDS_PLAYLIST, value)
}
