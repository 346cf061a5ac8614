/*
 * Converts between the domain AudioTrack and the Parcelable PlaylistItem, for single tracks and
 * for lists, so tracks can be parceled and later restored. Each mapping copies the seventeen
 * fields that PlaylistItem holds, passing them by name. Adding a field to PlaylistItem means
 * updating all four functions and the Parcel read/write order in PlaylistItem.
 */
package com.weldetro.smartset.music.model

import com.weldetro.smartset.domain.models.music.AudioTrack

/**
 * Builds a new list in source order, so an empty input gives an empty list. The result is a
 * MutableList behind a read-only type.
 */
fun List<AudioTrack>.toParcel(): List<PlaylistItem> {
    val result = mutableListOf<PlaylistItem>()
    // This per-item copy duplicates AudioTrack.toParcel below, so keep the two in step when fields
    // change.
    forEach { track ->
        result.add(PlaylistItem(
                id = track.id,
                title = track.title,
                displayName = track.displayName,
                artist = track.artist,
                album = track.album,
                albumId = track.albumId,
                fileUri = track.fileUri,
                artworkUri = track.artworkUri,
                duration = track.duration,
                size = track.size,
                year = track.year,
                mimeType = track.mimeType,
                numTracks = track.numTracks,
                dateAdded = track.dateAdded,
                dateModified = track.dateModified,
                data = track.data,
                relativePath = track.relativePath,
        ))
    }
    return result
}

/**
 * The inverse of the list toParcel; it keeps order, and an empty input gives an empty output.
 */
fun List<PlaylistItem>.fromParcel(): List<AudioTrack> {
    val result = mutableListOf<AudioTrack>()
    forEach { track ->
        result.add(AudioTrack(
                id = track.id,
                title = track.title,
                displayName = track.displayName,
                artist = track.artist,
                album = track.album,
                albumId = track.albumId,
                fileUri = track.fileUri,
                artworkUri = track.artworkUri,
                duration = track.duration,
                size = track.size,
                year = track.year,
                mimeType = track.mimeType,
                numTracks = track.numTracks,
                dateAdded = track.dateAdded,
                dateModified = track.dateModified,
                data = track.data,
                relativePath = track.relativePath,
        ))
    }
    return result
}

/**
 * The single-track form; the Date objects are assigned by reference, so both objects share them
 * until the item is parceled.
 */
fun AudioTrack.toParcel(): PlaylistItem {
    return PlaylistItem(
            id = id,
            title = title,
            displayName = displayName,
            artist = artist,
            album = album,
            albumId = albumId,
            fileUri = fileUri,
            artworkUri = artworkUri,
            duration = duration,
            size = size,
            year = year,
            mimeType = mimeType,
            numTracks = numTracks,
            dateAdded = dateAdded,
            dateModified = dateModified,
            data = data,
            relativePath = relativePath,
    )
}

/**
 * Restores an AudioTrack from a PlaylistItem, for example one produced by PlaylistItem.CREATOR
 * after unmarshalling.
 */
fun PlaylistItem.fromParcel(): AudioTrack {
    return AudioTrack(
            id = id,
            title = title,
            displayName = displayName,
            artist = artist,
            album = album,
            albumId = albumId,
            fileUri = fileUri,
            artworkUri = artworkUri,
            duration = duration,
            size = size,
            year = year,
            mimeType = mimeType,
            numTracks = numTracks,
            dateAdded = dateAdded,
            dateModified = dateModified,
            data = data,
            relativePath = relativePath,
    )
}
