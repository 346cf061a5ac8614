/*
 * Shows ProductItem rows in a RecyclerView. Submitted lists are diffed with
 * PRODUCT_ITEM_DIFF_CALLBACK, which HelmetsAdapter also uses, and each row's VehicleViewHolder
 * gets the selection callback.
 */
package com.weldetro.smartset.mvp.garage.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.weldetro.smartset.databinding.ItemMotorcycleMyGarageBinding
import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

/**
 * Lists the user's motorcycles in My Garage; a tapped row is handed to onVehicleSelected.
 */
class VehicleAdapter(
    private val onVehicleSelected: (ProductItem) -> Unit,
) : ListAdapter<ProductItem, VehicleViewHolder>(PRODUCT_ITEM_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only so the row's layout params are built for it.
        val binding = ItemMotorcycleMyGarageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VehicleViewHolder(binding, onVehicleSelected)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        // getItem reads from the list most recently given to submitList.
        holder.bind(getItem(position))
    }
}
