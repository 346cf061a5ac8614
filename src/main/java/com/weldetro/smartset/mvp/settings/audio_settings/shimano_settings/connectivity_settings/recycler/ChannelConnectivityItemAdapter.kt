/*
 * Adapts a list of channel rows into item views. Each holder receives the three click callbacks
 * once, at creation. Binding passes the row at that position, and ChannelConnectivity.diffUtil
 * finds which rows changed whenever a new list is submitted.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.weldetro.smartset.databinding.ItemChannelConnectivityBinding

class ChannelConnectivityItemAdapter(
    private val onSetLongPressClicked: (item: ChannelConnectivity) -> Unit,
    private val onSetDoublePressClicked: (item: ChannelConnectivity) -> Unit,
    private val onSetShortPressClicked: (item: ChannelConnectivity) -> Unit
) : ListAdapter<ChannelConnectivity, ChannelConnectivityItemViewHolder>(ChannelConnectivity.diffUtil) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChannelConnectivityItemViewHolder {
        // Passing false keeps the inflated view out of parent, since the RecyclerView attaches it
        // itself.
        return ChannelConnectivityItemViewHolder(
            ItemChannelConnectivityBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onSetLongPressClicked, onSetDoublePressClicked, onSetShortPressClicked
        )
    }

    override fun onBindViewHolder(holder: ChannelConnectivityItemViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to the adapter.
        holder.bind(getItem(position))
    }
}
