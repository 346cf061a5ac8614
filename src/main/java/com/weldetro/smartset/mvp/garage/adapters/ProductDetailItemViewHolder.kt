/*
 * Shows one brand or model name with a checkmark when it matches the adapter's selected name, and
 * reports taps to the callback.
 */
package com.weldetro.smartset.mvp.garage.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.databinding.ProductDetailsListItemBinding
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem

class ProductDetailItemViewHolder(val binding: ProductDetailsListItemBinding, val onItemSelected: (ProductDetailsInfoItem) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ProductDetailsInfoItem, selectedItem: String?) {
        binding.nameTextView.text = item.name
        // Selection is matched by name, so two entries with equal names would both show the
        // checkmark.
        binding.ivCheckmark.isVisible = item.name == selectedItem

        itemView.setOnClickListener {
            onItemSelected.invoke(item)
        }
    }
}
