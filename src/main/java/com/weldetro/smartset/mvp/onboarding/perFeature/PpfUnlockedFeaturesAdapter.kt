/*
 * Shows a list of string resource ids as RecyclerView rows, inflating one feature-item layout per
 * holder and setting its title from the id at each position.
 */
package com.weldetro.smartset.mvp.onboarding.perFeature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.databinding.ItemPpfEolAnnouncementFeatureBinding

class PpfUnlockedFeaturesAdapter(private val items: List<Int>) :
    RecyclerView.Adapter<PpfUnlockedFeaturesAdapter.TitleViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
    // attachToRoot is false because RecyclerView adds the holder's view to the parent itself.
    return TitleViewHolder(
        ItemPpfEolAnnouncementFeatureBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
  }

  override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
    val title = items[position]
    // setText with an Int treats it as a string resource id, so every item must be a valid id.
    holder.binding.title.setText(title)
  }

  override fun getItemCount(): Int = items.size

  inner class TitleViewHolder(val binding: ItemPpfEolAnnouncementFeatureBinding) :
      RecyclerView.ViewHolder(binding.root)
}
