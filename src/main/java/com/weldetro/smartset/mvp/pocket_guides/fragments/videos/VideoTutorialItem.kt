/*
 * Holds the data for one video tutorial row, plus the DiffUtil rules the adapter uses to compare
 * lists. Rows match by id, and their contents match by data class equality over all five fields.
 */
package com.weldetro.smartset.mvp.pocket_guides.fragments.videos

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil

data class VideoTutorialItem(
    val id: String,
    @StringRes val titleRes: Int,
    val description: String,
    val thumbnail: String,
    val videoStartFromSec: Float
    ) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<VideoTutorialItem>() {
            override fun areItemsTheSame(
                oldItem: VideoTutorialItem,
                newItem: VideoTutorialItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: VideoTutorialItem,
                newItem: VideoTutorialItem
            ): Boolean {
                // For example, if the id stays the same but the description changes, the row
                // counts as the same item with changed contents, so it is rebound in place instead
                // of being removed and inserted.
                return oldItem == newItem
            }
        }
    }
}
