package com.weldetro.smartset.mvp.garage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.weldetro.smartset.databinding.ItemHelmetMyGarageBinding
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

/**
 * Lists the user's helmets in My Garage; a tapped row is handed to onHelmetSelected.
 */
class HelmetsAdapter(
    private val onHelmetSelected: (ProductItem) -> Unit,
) : ListAdapter<ProductItem, HelmetViewHolder>(PRODUCT_ITEM_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelmetViewHolder {
        val binding = ItemHelmetMyGarageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelmetViewHolder(binding, onHelmetSelected)
    }

    override fun onBindViewHolder(holder: HelmetViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

/**
 * Rows are matched by product id; any change of a field rebinds the row.
 */
internal val PRODUCT_ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductItem>() {
    override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean =
        oldItem == newItem
}
