/*
 * Shows each intercom group setting type as a row with a title and a footer that reads auto or
 * manual depending on normallyOpened. Row taps go to the constructor's callback. As a ListAdapter
 * it takes whole lists through submitList and uses DiffCallback to match rows by type, rebinding
 * only rows whose model changed.
 */
package com.weldetro.smartset.mvp.settings.intercom.group_settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemIntercomGroupSettingsBinding
import com.weldetro.smartset.mvp.settings.intercom.group_settings.models.IntercomGroupSettingsModel

class IntercomGroupSettingsTypesAdapter(private val onItemClick: (IntercomGroupSettingsModel) -> Unit) :
    ListAdapter<IntercomGroupSettingsModel, IntercomGroupSettingsTypesAdapter.ViewHolder>(DiffCallback) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        binding = ItemIntercomGroupSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onItemClick = onItemClick
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val binding: ItemIntercomGroupSettingsBinding,
                    private val onItemClick: (IntercomGroupSettingsModel) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: IntercomGroupSettingsModel) {
            binding.title.setText(item.type.typeStringRes)
            // A true normallyOpened shows groupSettingsOptionsAutoTitle; false shows
            // groupSettingsOptionsManuallyTitle.
            binding.footer.setText(if (item.normallyOpened) R.string.groupSettingsOptionsAutoTitle else R.string.groupSettingsOptionsManuallyTitle)

            // The listener is set again on every bind and captures the item bound now, so a
            // recycled row reports its current model.
            binding.root.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<IntercomGroupSettingsModel>() {

            // Rows are identified by type alone, so a flag change counts as an update to the same
            // row, not a removal and insertion.
            override fun areItemsTheSame(oldItem: IntercomGroupSettingsModel, newItem: IntercomGroupSettingsModel): Boolean {
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: IntercomGroupSettingsModel, newItem: IntercomGroupSettingsModel): Boolean {
                // Uses the model's equals. When DMC goes from open to closed, the row is rebound
                // and its footer changes.
                return oldItem == newItem
            }
        }
    }
}
