/*
 * Backs a two-row list of audio priority choices, labelling each row and showing a check icon only
 * on the selected one. The row order is fixed, and the selection is one field that
 * setSelectedAudioPriority replaces before redrawing every row. A row click reports that row's
 * value to the listener without changing the selection.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.advanced_settings.audio_priority

import android.view.LayoutInflater
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseAdapter
import com.weldetro.smartset.databinding.ItemListBinding
import com.weldetro.smartset.extensions.hide
import com.weldetro.smartset.extensions.show

class AudioPriorityAdapter(
    private var selectedAudioPriority: AudioPriority,
    val listener: IAudioPriorityChangeListener
) : BaseAdapter<AudioPriorityAdapter.AudioPrioritydViewHolder>() {

    /**
     * Fixed order sets the row positions: position 0 is INTERCOM and position 1 is AUDIO_SOURCE.
     */
    private val audioPrioritiesList = arrayListOf<AudioPriority>().apply {
        add(AudioPriority.INTERCOM)
        add(AudioPriority.AUDIO_SOURCE)
    }

    override fun getItemAtPosition(position: Int): Any {
        return audioPrioritiesList[position]
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): AudioPrioritydViewHolder {
        val binding = ItemListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return AudioPrioritydViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return audioPrioritiesList.size
    }


    inner class AudioPrioritydViewHolder(val binding: ItemListBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            val priority = audioPrioritiesList[position]
            when (priority) {
                AudioPriority.AUDIO_SOURCE -> {
                    binding.itemName.text = itemView.context.getString(R.string.audioPriorityValueAudioSource)
                }
                AudioPriority.INTERCOM -> {
                    binding.itemName.text = itemView.context.getString(R.string.audioPriorityValueIntercom)

                }
            }

            // Both branches are needed so a recycled row never keeps a stale check icon.
            if (selectedAudioPriority == priority) {
                binding.itemCheckIcon.show()
            } else {
                binding.itemCheckIcon.hide()
            }
            // The listener is set again on every bind, so a click reports the value of the row it
            // is bound to now.
            binding.itemFmBandRootView.setOnClickListener {
                listener.onAudioPriorityChanged(priority)
            }
        }
    }

    fun setSelectedAudioPriority(priority: AudioPriority) {
        selectedAudioPriority = priority
        // Full refresh: with only two rows, this redraws both, moving the check mark.
        this.notifyDataSetChanged()
    }

}
