/*
 * Shows ToolbarMenuItem values as icon buttons, using rows inflated from ItemMenuLayoutBinding, on
 * top of the shared menu-items base adapter. Each holder wires its click handler once, when it is
 * created. Every bind then sets the icon, picks a dark or disabled tint with the matching enabled
 * state, and tags the row with the item's type.
 */
package com.weldetro.smartset.custom_view.toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.weldetro.smartset.R
import com.weldetro.smartset.base.custom_view.BaseMenuItemsAdapter
import com.weldetro.smartset.databinding.ItemMenuLayoutBinding

class ToolbarMenuItemsAdapter(itemClick: ((View, ToolbarMenuItem) -> Unit)? = null) : BaseMenuItemsAdapter<ToolbarMenuItem>(itemClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val binding = ItemMenuLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuItemHolder(binding)
    }

    inner class MenuItemHolder(private val binding: ItemMenuLayoutBinding) : GenericViewHolder(binding.root) {

        init {
            // The listener is attached only once per holder, so the position is read when the
            // click happens; bindingAdapterPosition then refers to whatever item the row shows at
            // that moment.
            binding.menuItemButton.setOnClickListener {
                click?.invoke(
                    it, at(
                        bindingAdapterPosition
                    )
                )
            }
        }

        override fun bind(position: Int) {
            val item = at(position)
            // The type is stored on the row's tag so that code which only receives the View can
            // tell which button it is.
            itemView.tag = item.type
            binding.menuItemButton.setImageResource(item.imageRes)
            enableButton(item.enabled, binding.menuItemButton)
        }

        /**
         * Enabled buttons get the dark grey tint and disabled ones get the disable colour. Enabled
         * and clickable are set together, so a greyed button neither reacts nor accepts clicks.
         */
        private fun enableButton(enabled: Boolean, view: ImageView) {
            view.setColorFilter(
                if (enabled) {
                    ContextCompat.getColor(
                        binding.menuItemButton.context, R.color.deprecated_grey_900
                    )
                } else {
                    ContextCompat.getColor(
                        binding.menuItemButton.context, R.color.deprecated_disable_color
                    )
                }
            )

            binding.menuItemButton.apply {
                setEnabled(enabled)
                isClickable = enabled
            }
        }
    }

}
