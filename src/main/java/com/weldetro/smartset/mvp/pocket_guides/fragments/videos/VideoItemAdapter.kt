/*
 * Shows video tutorials in a RecyclerView list adapter. Submitted lists are diffed with
 * VideoTutorialItem.diffCallback, so only the changed rows are rebound. Every holder gets the same
 * play callback that was given to the adapter.
 */
package com.weldetro.smartset.mvp.pocket_guides.fragments.videos

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.weldetro.smartset.databinding.ItemPocketGuideVideoBinding

class VideoItemAdapter(
    private val onPlayClicked: (VideoTutorialItem) -> Unit
) : ListAdapter<VideoTutorialItem, VideoItemViewHolder>(VideoTutorialItem.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
        val binding =
            ItemPocketGuideVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The callback is handed over once per holder and then reused for every item bound to it.
        return VideoItemViewHolder(binding, onPlayClicked)
    }

    override fun onBindViewHolder(holder: VideoItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
