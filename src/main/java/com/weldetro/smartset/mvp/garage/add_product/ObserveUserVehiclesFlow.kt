/*
 * Suspends while collecting the view model's setupFinishedFlow, and passes each emitted state to a
 * SetupFinishedCollector bound to this binding and fragment.
 */
package com.weldetro.smartset.mvp.garage.add_product

import com.weldetro.smartset.databinding.FragmentAddNewProductBinding

suspend fun observeUserVehiclesFlow(
    fragment: AddNewProductFragment,
    binding: FragmentAddNewProductBinding
) {
    return fragment.viewModel.setupFinishedFlow.collect(
        SetupFinishedCollector(
            binding,
            fragment
        )
    )
}
