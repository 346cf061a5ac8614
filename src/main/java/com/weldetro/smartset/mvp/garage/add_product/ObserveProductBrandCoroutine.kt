/*
 * Feeds the view model's brand state flow into a brand item collector; run suspends while the flow
 * is being collected.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding

class ObserveProductBrandCoroutine(
    private val fragment: AddNewProductFragment,
    private val binding: FragmentAddNewProductBinding
) {
    suspend fun run() {
        fragment.viewModel.brandStateFlow.collect(
            ObserveProductBrandItemCollector(binding)
        )
    }

}
