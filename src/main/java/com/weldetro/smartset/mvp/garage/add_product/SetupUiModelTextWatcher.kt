/*
 * Trims the edited text, collapses repeated inner spaces and passes it to the view model's
 * onOtherBrandOrModelSelected as a model entry. This happens only while the fragment's
 * isModelTextWatcherAlive flag is true.
 */
package com.weldetro.smartset.mvp.garage.add_product

import android.text.Editable
import android.text.TextWatcher

import com.weldetro.smartset.domain.models.garage.AvailableProductDetailsType
import com.weldetro.smartset.extensions.trimAndReduceSpaces

class SetupUiModelTextWatcher(
    private val fragment: AddNewProductFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NO NEED
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NO NEED
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null && fragment.isModelTextWatcherAlive)
            fragment.viewModel.run {
                // The shared currentProductDetailsType is switched to MODELS before the call, so
                // onOtherBrandOrModelSelected runs with that type set.
                currentProductDetailsType = AvailableProductDetailsType.MODELS
                onOtherBrandOrModelSelected(s.toString().trimAndReduceSpaces())
            }
    }
}
