/*
 * Fills one video row: Glide loads the thumbnail, the title comes from a string resource, and the
 * description is shown as is. The play button calls back with the item bound to the row.
 */
package com.weldetro.smartset.mvp.pocket_guides.fragments.videos

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldetro.smartset.databinding.ItemPocketGuideVideoBinding

class VideoItemViewHolder(
    private val binding: ItemPocketGuideVideoBinding,
    private val onPlayClicked: (VideoTutorialItem) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: VideoTutorialItem) {
        Glide.with(binding.root.context)
            .load(item.thumbnail)
            .into(binding.youTubeThumbnailView)

        binding.title.text = itemView.context.getString(item.titleRes)
        binding.description.text = item.description

        // The listener is replaced on each bind, so a recycled row reports the item it currently
        // shows, not an earlier one.
        binding.playButton.setOnClickListener {
            onPlayClicked.invoke(item)
        }
    }
}
