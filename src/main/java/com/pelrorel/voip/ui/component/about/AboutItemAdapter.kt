/*
 * Adapts a submitted list of about rows to a RecyclerView: each new holder gets a freshly inflated
 * item layout, and binding hands the row at that position to the holder.
 */
package com.pelrorel.voip.ui.component.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelrorel.voip.databinding.VoipViewItemAboutBinding

class AboutItemAdapter : ListAdapter<AboutItem, AboutItemViewHolder>(AboutItem.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutItemViewHolder {
        val binding =
            VoipViewItemAboutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AboutItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AboutItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
