/*
 * Collects the view model's delete-product state flow into a delete collector that drives the
 * spinner, navigation and error dialogs; run suspends meanwhile.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding

class ObserveProductDeleteCoroutine(
    private val fragment: AddNewProductFragment,
    private val binding: FragmentAddNewProductBinding
) {

    suspend fun run() {
        fragment.viewModel.deleteUserProductStateFlow.collect(
            ObserveProductDeleteCollector(binding, fragment)
        )
    }

}
