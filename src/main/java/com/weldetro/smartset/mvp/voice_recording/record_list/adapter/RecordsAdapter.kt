/*
 * Shows the record list through an AsyncListDiffer, which diffs each new list with
 * AudioTrackDiffItemCallback and is the only source for counts, binding and position lookups.
 * Tracks go in through submitTracks and leave through removeTrack, and ItemRecordCallback is
 * handed to every view holder.
 */
package com.weldetro.smartset.mvp.voice_recording.record_list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.databinding.ItemRecordBinding
import com.weldetro.smartset.domain.models.music.AudioTrack

class RecordsAdapter(
    private val itemRecordCallback: ItemRecordCallback
) : RecyclerView.Adapter<RecordViewHolder>() {

    val differ = AsyncListDiffer(this, AudioTrackDiffItemCallback())
    fun submitTracks(tracks: List<AudioTrack>) {
        differ.submitList(tracks)
    }

    fun removeTrack(track: AudioTrack) {
        // Works on a copy because currentList is read-only; remove drops the first equal track,
        // and an absent track leaves the list as it was.
        val mutableList = differ.currentList.toMutableList()
        mutableList.remove(track)
        differ.submitList(mutableList)
    }

    fun getAudioTrack(position: Int): AudioTrack {
        return differ.currentList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ItemRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecordViewHolder(binding, itemRecordCallback)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun getItemCount() = differ.currentList.size
}
