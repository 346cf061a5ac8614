/*
 * Fills one channel row view with the channel name, three press-type titles, and three buttons
 * that show each press's current action. bind sends each button through setupActionButton, which
 * chooses the icon from whether the action is empty. It also hooks the click to the matching
 * callback, passing the bound row.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.connectivity_settings.recycler

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemChannelConnectivityBinding
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.getLocalizedName
import com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler.isEmpty

class ChannelConnectivityItemViewHolder(
    private val binding: ItemChannelConnectivityBinding,
    private val onSetLongPressClicked: (ChannelConnectivity) -> Unit,
    private val onSetDoublePressClicked: (ChannelConnectivity) -> Unit,
    private val onSetShortPressClicked: (ChannelConnectivity) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ChannelConnectivity) {
        with(binding) {
            channelName.text = itemView.context.getString(item.nameRes)

            // Each title is the localized press name with a colon appended, so "Short" becomes
            // "Short:".
            shortPressTitle.text = itemView.context.getString(
                R.string.shimanoConnectivityPressActionShort
            ) + ":"
            doublePressTitle.text = itemView.context.getString(
                R.string.shimanoConnectivityPressActionDouble
            ) + ":"
            longPressTitle.text = itemView.context.getString(
                R.string.shimanoConnectivityPressActionLong
            ) + ":"
            // The button label always comes from the preset's localized string resource, including
            // when the preset is empty; only the icon differs.
            setupActionButton(
                buttonSetShortPress,
                itemView.context.getString(item.shortPressAction.getLocalizedName()),
                item.shortPressAction.isEmpty()
            ) {
                onSetShortPressClicked(item)
            }

            setupActionButton(
                buttonSetLongPress,
                itemView.context.getString(item.longPressAction.getLocalizedName()),
                item.longPressAction.isEmpty()
            ) {
                onSetLongPressClicked(item)
            }

            setupActionButton(
                buttonSetDoublePress,
                itemView.context.getString(item.doublePressAction.getLocalizedName()),
                item.doublePressAction.isEmpty()
            ) {
                onSetDoublePressClicked(item)
            }
        }
    }

    private fun setupActionButton(
        button: TextView,
        localizedActionName: String,
        isEmpty: Boolean,
        onClickAction: () -> Unit
    ) {
        // Both branches pass all four drawable slots, which clears any icon left from an earlier
        // binding of a recycled view. An empty action gets a plus on the left, and a set action
        // gets an edit icon on the right.
        if (isEmpty) {
            button.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(button.context, R.drawable.ic_plus),
                null,
                null,
                null
            )
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(button.context, R.drawable.ic_intercom_edit),
                null
            )
        }
        button.text = localizedActionName
        // The listener is replaced on every bind, so a recycled button calls back with the row it
        // now shows rather than an earlier one.
        button.setOnClickListener {
            onClickAction()
        }
    }

}
