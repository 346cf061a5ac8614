/*
 * Writes the selected model into the form's two model fields; a null item clears both, and a
 * missing model name is written as an empty string.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding
import com.weldetro.smartset.mvp.garage.adapters.items.ProductDetailsInfoItem

import kotlinx.coroutines.flow.FlowCollector

class ObserveProductModelItemCollector(
    private val binding: FragmentAddNewProductBinding
): FlowCollector<ProductDetailsInfoItem.ProductModelItem?> {
    override suspend fun emit(value: ProductDetailsInfoItem.ProductModelItem?) {
        if (value == null) {
            binding.etModel.clearField()
            binding.etModelTypable.clearField()
        } else {
            binding.etModel.setText(value.modelName ?: "")
            // The typable field is only prefilled while it is still empty
            if (
                binding.etModelTypable.getText() == null ||
                binding.etModelTypable.getText()!!.isEmpty()
            ) {
                binding.etModelTypable.setText(
                    value.modelName ?: ""
                )
                // Places the cursor after the prefilled text so typing appends to it; for example,
                // a five-character name puts it at position 5.
                binding.etModelTypable.setSelection(
                    binding.etModelTypable.getText()?.length
                )
            }
        }
    }

}
