/*
 * Keeps the inflated binding of one about row and fills its title, subtitle and image from a row's
 * resource ids each time it is bound or rebound.
 */
package com.weldetro.smartset.mvp.intercom_new.component.about

import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.VoipViewItemAboutBinding

class AboutItemViewHolder(private val binding: VoipViewItemAboutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AboutItem) {
        with(binding) {
            title.setText(item.titleRes)
            subtitle.setText(item.subtitleRes)
            image.setImageResource(item.imageRes)
        }
    }
}
