/*
 * Fills one record row with its display name and a date, duration and size line, and forwards taps
 * to ItemRecordCallback.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.adapter

import android.text.format.DateUtils

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.data.utils.getDisplayName
import com.weldetro.smartset.databinding.ItemRecordBinding
import com.weldetro.smartset.domain.models.music.AudioTrack
import com.weldetro.smartset.utils.getDateByLocate
import com.weldetro.smartset.utils.audio.toReadableSize

class RecordViewHolder(
    private val binding: ItemRecordBinding,
    private val itemRecordCallback: ItemRecordCallback
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(record: AudioTrack) {
        binding.recordName.text = record.getDisplayName()
        // duration is divided by 1000 because formatElapsedTime takes seconds; 125000 becomes 125,
        // which shows as 02:05.
        val recordInfo = "${record.dateAdded.getDateByLocate()} • ${
            DateUtils.formatElapsedTime(record.duration / 1000)
        } • ${record.size.toReadableSize()}"
        binding.recordInfo.text = recordInfo

        // Listeners are set on every bind so that a recycled view reports the record it now shows.
        binding.root.setOnClickListener {
            itemRecordCallback.click(record)
        }

        binding.actionContainer.setOnClickListener {
            itemRecordCallback.customAction(record)
        }
    }
}
