/*
 * Fills one inflated about-row view from an item's resource ids.
 */
package com.pelrorel.voip.ui.component.about

import androidx.recyclerview.widget.RecyclerView
import com.pelrorel.voip.databinding.VoipViewItemAboutBinding

class AboutItemViewHolder(private val binding: VoipViewItemAboutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * All three views are set on each bind, so a recycled view keeps nothing from its earlier row.
     */
    fun bind(item: AboutItem) {
        binding.title.setText(item.titleRes)
        binding.subtitle.setText(item.subtitleRes)
        binding.image.setImageResource(item.imageRes)
    }
}
