/*
 * Pairs a preset with its selection flag for a list row and supplies the DiffUtil callback that
 * matches rows by preset.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler

import androidx.recyclerview.widget.DiffUtil

data class ActionPresetItem(val preset: ActionPreset, val isSelected: Boolean) {
    companion object {
        val diffUtil = object : DiffUtil.ItemCallback<ActionPresetItem>() {
            override fun areItemsTheSame(oldItem: ActionPresetItem, newItem: ActionPresetItem): Boolean =
                oldItem.preset == newItem.preset

            // Data-class equality compares both preset and isSelected, so toggling selection
            // counts as changed content and rebinds the row.
            override fun areContentsTheSame(oldItem: ActionPresetItem, newItem: ActionPresetItem): Boolean =
                oldItem == newItem
        }
    }
}
