/*
 * Declares suspending operations on audio tracks: fetching them by a selection parameter,
 * extracting them from uri strings or from a title, getting the next name, updating metadata and
 * deleting.
 */
package com.weldetro.smartset.domain.datasource.music.source

import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.domain.models.music.param.AudioTrackSelectionParam

interface MediaStoreDataSource {

    suspend fun fetchTracks(selection: AudioTrackSelectionParam): List<AudioTrack>

    suspend fun extractTracks(uris: List<String>): List<AudioTrack>

    suspend fun extractAudioTrack(title: String): AudioTrack

    suspend fun getNextName(selection: AudioTrackSelectionParam): String

    /**
     * Returns a Boolean outcome for renaming and setting the path of the track with the given id.
     */
    suspend fun updateMetadataFile(audioTrackId: Long, rename: String, path: String): Boolean

    suspend fun deleteFile(audioTrack: AudioTrack): Boolean

}
