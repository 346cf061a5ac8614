/*
 * Builds an AudioTrack from the current row of a MediaStore audio query, reading each column by
 * name through the intOf, longOf and stringOf cursor helpers. The caller must position the cursor
 * on a row and must project every column read here. The file and album-art URIs are built from the
 * row's ids instead of being read from the cursor.
 */
package com.weldetro.smartset.data.mapping.system

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.param.MediaStoreOverlay
import com.weldetro.smartset.utils.system.intOf
import com.weldetro.smartset.utils.system.longOf
import com.weldetro.smartset.utils.system.stringOf
import java.util.Date

/**
 * The track id is appended to the given collection uri, so an id of 42 adds "/42" to it.
 * MediaStore date columns hold seconds, which is why they are multiplied by 1000 for
 * java.util.Date. The data and relativePath fields both read the same PATH column.
 */
fun Cursor.extractAudioTrack(uri: Uri): AudioTrack =
    AudioTrack(
        id = longOf(android.provider.MediaStore.Audio.Media._ID),
        title = stringOf(android.provider.MediaStore.Audio.Media.DISPLAY_NAME),
        displayName = removeExtension(stringOf(android.provider.MediaStore.Audio.Media.DISPLAY_NAME)),
        artist = stringOf(android.provider.MediaStore.Audio.Media.ARTIST),
        album = stringOf(android.provider.MediaStore.Audio.Media.ALBUM),
        albumId = longOf(android.provider.MediaStore.Audio.Media.ALBUM_ID),
        fileUri = Uri.withAppendedPath(uri, longOf(android.provider.MediaStore.Audio.Media._ID).toString()).toString(),
        artworkUri = ContentUris.withAppendedId(
            ALBUMART_URI,
            longOf(android.provider.MediaStore.Audio.Media.ALBUM_ID)
        ).toString(),
        duration = longOf(android.provider.MediaStore.Audio.Media.DURATION),
        size = longOf(android.provider.MediaStore.Audio.Media.SIZE),
        year = intOf(android.provider.MediaStore.Audio.Media.YEAR),
        mimeType = stringOf(android.provider.MediaStore.Audio.Media.MIME_TYPE),
        numTracks = intOf(android.provider.MediaStore.Audio.Media.TRACK),
        dateAdded = Date(longOf(android.provider.MediaStore.Audio.Media.DATE_ADDED) * 1000),
        dateModified = Date(longOf(android.provider.MediaStore.Audio.Media.DATE_MODIFIED) * 1000),
        data = stringOf(MediaStoreOverlay.Audio.Media.PATH),
        relativePath = stringOf(MediaStoreOverlay.Audio.Media.PATH)
    )

private val ALBUMART_URI = Uri.parse("content://media/external/audio/albumart")
private val SUPPORTED_FORMATS = listOf(".mp3")

/**
 * Strips the first suffix in SUPPORTED_FORMATS that the name ends with, so "song.mp3" becomes
 * "song". The match is case-sensitive, so "song.MP3" and other extensions come back unchanged.
 */
private fun removeExtension(name: String): String {
    return SUPPORTED_FORMATS.firstOrNull { name.endsWith(it) }?.let {
        name.dropLast(it.length)
    } ?: name
}
