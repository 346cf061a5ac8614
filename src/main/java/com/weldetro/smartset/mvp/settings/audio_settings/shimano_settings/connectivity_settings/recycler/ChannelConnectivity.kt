/*
 * Holds one channel row with its three press actions. Its DiffUtil callback lets a list adapter
 * match rows by id and redraw only the rows whose values changed.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.recycler

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil

import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.ActionPreset

data class ChannelConnectivity(
    val id: Int,
    @StringRes val nameRes: Int,
    val doublePressAction: ActionPreset,
    val shortPressAction: ActionPreset,
    val longPressAction: ActionPreset
) {
    companion object {
        val diffUtil = object : DiffUtil.ItemCallback<ChannelConnectivity>() {
            override fun areItemsTheSame(
                oldItem: ChannelConnectivity,
                newItem: ChannelConnectivity
            ): Boolean = oldItem.id == newItem.id

            // Data class equality compares all five properties, so a change in any one press
            // action marks the row for rebinding.
            override fun areContentsTheSame(
                oldItem: ChannelConnectivity,
                newItem: ChannelConnectivity
            ): Boolean = oldItem == newItem

        }
    }
}
