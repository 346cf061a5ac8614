/*
 * Binds one preset row. A normal preset shows its localized name in the primary text color, with a
 * check mark when selected. EMPTY is drawn instead as a delete row, set apart by a top margin and
 * shown in red, or in grey and unclickable when selected. A click passes the row's preset to the
 * callback.
 */
package com.weldetro.smartset.mvp.settings.audio_settings.shimano_settings.select_action_preset.recycler

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ItemListBinding
import com.weldetro.smartset.utils.system.getAttrColor

class ActionPresetItemViewHolder(
    private val binding: ItemListBinding,
    private val onItemClicked: (ActionPreset) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ActionPresetItem) {
        with(binding) {
            val context = itemView.context

            // Margin, clickability, text, color and icon are all set in both branches because view
            // holders are recycled; skipping any one would let a reused row keep the other
            // branch's state.
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                root.setOnClickListener {
                    onItemClicked(item.preset)
                }
                if (item.preset.isEmpty()) {
                    setMargins(0, context.resources.getDimensionPixelSize(R.dimen.margin_small), 0, 0)
                    // Must come after setOnClickListener, which marks the view clickable again; in
                    // the other order a selected EMPTY row would still respond to clicks.
                    root.isClickable = !item.isSelected
                    itemName.text = context.getString(R.string.shimanoConnectivityActionPresetsDelete)
                    itemName.setTextColor(
                        context.getAttrColor(
                            if (item.isSelected) R.attr.color_text_disabled else R.attr.color_text_danger,
                            if (item.isSelected) R.color.grey_500 else R.color.deprecated_red_500
                        )
                    )
                    itemCheckIcon.isVisible = false
                } else {
                    setMargins(0, 0, 0, 0)
                    root.isClickable = true
                    itemName.text = context.getString(item.preset.getLocalizedName())
                    itemName.setTextColor(
                        context.getAttrColor(R.attr.color_text_primary, R.color.grey_900)
                    )
                    itemCheckIcon.isVisible = item.isSelected
                }
            }
        }
    }
}
