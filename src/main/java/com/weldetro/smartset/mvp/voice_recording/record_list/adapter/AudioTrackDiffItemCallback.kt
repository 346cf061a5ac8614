package com.weldetro.smartset.mvp.voice_recording.record_list.adapter

import androidx.recyclerview.widget.DiffUtil
import com.weldetro.smartset.domain.models.music.AudioTrack

/**
 * The same id is the same record; a rename or any other changed field rebinds the row.
 */
class AudioTrackDiffItemCallback : DiffUtil.ItemCallback<AudioTrack>() {
    override fun areItemsTheSame(oldItem: AudioTrack, newItem: AudioTrack) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: AudioTrack, newItem: AudioTrack) = oldItem == newItem
}
