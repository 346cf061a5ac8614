/*
 * Feeds the view model's model state flow into a model item collector on the form; run suspends
 * while collection lasts.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding

class ObserveProductModelCoroutine(
    private val fragment: AddNewProductFragment,
    private val binding: FragmentAddNewProductBinding
) {
    suspend fun run() {
        fragment.viewModel.modelStateFlow.collect(
            ObserveProductModelItemCollector(binding)
        )
    }
}
