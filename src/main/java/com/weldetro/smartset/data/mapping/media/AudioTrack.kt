/*
 * Copies audio track data field by field between the domain AudioTrack and the database
 * AudioTrackModel, one track at a time or as a whole list. Only the model carries a playlistId, so
 * converting to a model needs one and converting back drops it.
 */
package com.weldetro.smartset.data.mapping.media

import com.weldetro.smartset.data.datasource.database.models.music.AudioTrackModel
import com.weldetro.smartset.domain.models.music.AudioTrack

fun List<AudioTrackModel>.toTracks() = map { track -> track.toTrack() }

/**
 * If no playlist id is given, every track is stored under playlist 1, so pass the real id to store
 * tracks under another playlist.
 */
fun List<AudioTrack>.toModels(playlistId: Long = 1L) = map { track -> track.toModel(playlistId) }

fun AudioTrack.toModel(playlistId: Long = 1L): AudioTrackModel = AudioTrackModel(
    id = id,
    playlistId = playlistId,
    title = title,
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
    displayName = displayName
)

fun AudioTrackModel.toTrack(): AudioTrack = AudioTrack(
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
    relativePath = relativePath
)
