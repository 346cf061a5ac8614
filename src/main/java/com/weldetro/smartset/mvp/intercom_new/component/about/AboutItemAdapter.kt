/*
 * Shows a list of about rows in a RecyclerView: lists given to the adapter are diffed with the
 * about row diff rules, and each visible position gets a freshly inflated or recycled holder that
 * is bound to its row.
 */
package com.weldetro.smartset.mvp.intercom_new.component.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.weldetro.smartset.databinding.VoipViewItemAboutBinding

class AboutItemAdapter :
    ListAdapter<AboutItem, AboutItemViewHolder>(AboutItem.diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutItemViewHolder {
        // The parent is passed so layout params come from the RecyclerView, but with attach set to
        // false because the RecyclerView adds the view itself.
        val binding: VoipViewItemAboutBinding = VoipViewItemAboutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AboutItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AboutItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
