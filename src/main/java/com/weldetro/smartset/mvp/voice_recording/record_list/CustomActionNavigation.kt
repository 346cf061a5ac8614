/*
 * Share, rename and delete requests for one record, each carrying the AudioTrack that
 * RecordsListViewModel sends to its collector.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list

import com.weldetro.smartset.domain.models.music.AudioTrack

sealed class CustomActionNavigation(val record: AudioTrack) {
    class Share(record: AudioTrack) : CustomActionNavigation(record)
    class Rename(record: AudioTrack) : CustomActionNavigation(record)
    class Delete(record: AudioTrack) : CustomActionNavigation(record)
}
