/*
 * Binds the trailing "other" row. Its label depends on whether brands or models are listed, and a
 * tap on the label calls the callback without arguments.
 */
package com.weldetro.smartset.mvp.garage.adapters

import androidx.recyclerview.widget.RecyclerView

import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.ProductOtherDetailsItemBinding
import com.weldetro.smartset.domain.models.garage.AvailableProductDetailsType

class ProductOtherDetailsViewHolder(val binding: ProductOtherDetailsItemBinding, val onOtherSelected: () -> Unit, private val currentDetailsType: AvailableProductDetailsType) : RecyclerView.ViewHolder(binding.root) {
    fun bind() {
        // The when covers both detail types and sets the matching string resource.
        when (currentDetailsType) {
            AvailableProductDetailsType.BRANDS -> {
                binding.tvOther.text = itemView.context.getString(R.string.myGarageVehicleBrandsOtherBrand)
            }
            AvailableProductDetailsType.MODELS -> {
                binding.tvOther.text = itemView.context.getString(R.string.myGarageVehicleModelsOtherModel)
            }
        }
        // The listener sits on the text view, so only taps on the label trigger it, not the whole
        // row.
        binding.tvOther.setOnClickListener {  onOtherSelected.invoke() }
    }
}
