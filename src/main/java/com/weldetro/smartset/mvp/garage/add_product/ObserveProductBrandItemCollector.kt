/*
 * Mirrors the selected brand into the brand field and gates the model field on it, so the model is
 * clickable only once a brand name is present.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem

import kotlinx.coroutines.flow.FlowCollector

class ObserveProductBrandItemCollector(
    private val binding: FragmentAddNewProductBinding
): FlowCollector<ProductDetailsInfoItem.ProductBrandItem?> {
    override suspend fun emit(value: ProductDetailsInfoItem.ProductBrandItem?) {
        // Covers both a null item and an item without a name.
        if (value?.brandName == null) {
            binding.etBrand.clearField()
            binding.etModel.setIsClickable(false)
        } else {
            binding.etBrand.setText(value.brandName ?: "")
            binding.etModel.setIsClickable(true)
        }
    }
}
