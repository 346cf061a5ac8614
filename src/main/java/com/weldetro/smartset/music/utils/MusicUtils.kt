/*
 * Formats playback durations as minutes and seconds and keeps the current audio track and playback
 * position in the SharedPreferences that UserDefaults provides. The save and restore methods rely
 * on the same string keys, so a key renamed in one must be renamed in the other. Reading before
 * anything was saved yields default values rather than null.
 */
package com.weldetro.smartset.music.utils

import android.content.Context
import com.weldetro.smartset.domain.models.music.AudioTrack
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object MusicUtils {

    /**
     * Seconds are the total whole seconds minus those already counted as minutes, e.g. 125000 ms
     * gives 2 minutes and 125-120=5 seconds, so "2:05"; minutes are not wrapped into hours, so
     * 3725000 ms gives "62:05".
     */
    fun getFormatTimeMillis(duration: Long): String {
        return String.format(
            Locale.getDefault(), "%d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(duration),
            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(duration))
        )
    }

    /**
     * Same split as getFormatTimeMillis but the input is already in seconds, e.g. 65 gives "1:05".
     */
    fun getFormatTimeSeconds(duration: Long): String {
        return String.format(
            Locale.getDefault(), "%d:%02d",
            TimeUnit.SECONDS.toMinutes(duration),
            TimeUnit.SECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.SECONDS.toMinutes(duration))
        )
    }

    /**
     * A null track writes nothing; apply() commits asynchronously, and fileUri is stored under the
     * "FilePath" key that getCurrentSongFromPreferences reads back.
     */
    fun saveAudioTrackToPreferences(context: Context, audioTrack: AudioTrack?) {
        audioTrack?.let {
            UserDefaults.getStaticInstance(context).getPreferences().edit()
                .putLong("Id", it.id)
                .putString("Title", it.title)
                .putString("DisplayName", it.displayName)
                .putString("Album", it.album)
                .putLong("AlbumId", it.albumId)
                .putString("Artist", it.artist)
                .putString("FilePath", it.fileUri)
                .putString("ArtworkUri", it.artworkUri)
                .putLong("Duration", it.duration)
                .putLong("Size", it.size)
                .putInt("Year", it.year)
                .putString("MimeType", it.mimeType)
                .putInt("NumTracks", it.numTracks)
                .putLong("DateAdded", it.dateAdded.time)
                .putLong("DateModified", it.dateModified.time)
                .putString("Data", it.data)
                .putString("RelativePath", it.relativePath)
                .apply()
        }
    }

    /**
     * The position is stored under "CurrentDuration", the key getCurrentSongPosition reads.
     */
    fun saveCurrentSongPosition(context: Context, duration: Long) {
        UserDefaults.getStaticInstance(context).getPreferences().edit()
            .putLong("CurrentDuration", duration)
            .apply()
    }

    /**
     * Returns -1 when no position has been saved.
     */
    fun getCurrentSongPosition(context: Context): Long {
        return UserDefaults.getStaticInstance(context).getPreferences()
            .getLong("CurrentDuration", -1L)
    }

    /**
     * Never returns null: with nothing saved, the track has id -1, empty strings, a duration of 0
     * and dates built from -1, one millisecond before the epoch.
     */
    fun getCurrentSongFromPreferences(context: Context): AudioTrack {
        val userPreference = UserDefaults.getStaticInstance(context)
        val sharedPreferences = userPreference.getPreferences()
        return AudioTrack(
            id = sharedPreferences.getLong("Id", -1L),
            title = sharedPreferences.getString("Title", "").orEmpty(),
            displayName = sharedPreferences.getString("DisplayName", "").orEmpty(),
            artist = sharedPreferences.getString("Artist", "").orEmpty(),
            album = sharedPreferences.getString("Album", "").orEmpty(),
            albumId = sharedPreferences.getLong("AlbumId", -1L),
            fileUri = sharedPreferences.getString("FilePath", "").orEmpty(),
            artworkUri = sharedPreferences.getString("ArtworkUri", "").orEmpty(),
            duration = sharedPreferences.getLong("Duration", 0),
            size = sharedPreferences.getLong("Size", -1L),
            year = sharedPreferences.getInt("Year", -1),
            mimeType = sharedPreferences.getString("MimeType", "").orEmpty(),
            numTracks = sharedPreferences.getInt("NumTracks", 0),
            dateAdded = Date(sharedPreferences.getLong("DateAdded", -1L)),
            dateModified = Date(sharedPreferences.getLong("DateModified", -1L)),
            data = sharedPreferences.getString("Data", "").orEmpty(),
            relativePath = sharedPreferences.getString("RelativePath", "").orEmpty()
        )
    }
}
