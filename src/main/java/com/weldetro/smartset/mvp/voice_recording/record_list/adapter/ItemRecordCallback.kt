/*
 * Row events from RecordViewHolder: a tap on the row or on its action area.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.adapter

import com.weldetro.smartset.domain.models.music.AudioTrack

interface ItemRecordCallback {
    fun click(track: AudioTrack)
    fun customAction(track: AudioTrack)
}
