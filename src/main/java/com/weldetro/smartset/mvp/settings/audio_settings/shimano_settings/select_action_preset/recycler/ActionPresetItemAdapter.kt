/*
 * Builds ListAdapter rows from ActionPresetItem values. Each view holder gets the click callback
 * when it is created, so the adapter itself holds no selection state.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.weldetro.smartset.databinding.ItemListBinding

/**
 * The action preset list: one ActionPresetItemViewHolder a row, diffed by ActionPresetItem.diffUtil.
 */
class ActionPresetItemAdapter(
    private val onItemClicked: (ActionPreset) -> Unit,
) : ListAdapter<ActionPresetItem, ActionPresetItemViewHolder>(ActionPresetItem.diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionPresetItemViewHolder =
        ActionPresetItemViewHolder(ItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClicked)

    override fun onBindViewHolder(holder: ActionPresetItemViewHolder, position: Int) {
        // getItem reads the list last given to submitList, after diffing, so the row binds to the
        // current item at this position.
        holder.bind(getItem(position))
    }
}
