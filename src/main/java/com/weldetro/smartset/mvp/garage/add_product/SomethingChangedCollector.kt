/*
 * Enables the complete button only when something changed and the view model reports valid data.
 * The stored flag decides whether ProductBackPressedCallback shows a dialog.
 */
package com.weldetro.smartset.mvp.garage.add_product

import kotlinx.coroutines.flow.FlowCollector

class SomethingChangedCollector(private val fragment: AddNewProductFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isEnabled = value && fragment.viewModel.isDataValid()
        fragment.binding?.completeProductSetupBtn?.isEnabled = isEnabled
        fragment.enableCompleteButtonIfNeeded(isEnabled)
        fragment.isSomethingChanged = value
    }
}
