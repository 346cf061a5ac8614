/*
 * Handles back presses on the add-product screen. If there are unsaved changes, it asks the user
 * with a dialog; otherwise it resets the view model and leaves.
 */
package com.weldetro.smartset.mvp.garage.add_product

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager

import com.weldetro.smartset.mvp.garage.adapters.items.ProductItem

class ProductBackPressedCallback(
    private val productItem: ProductItem?,
    private val fragment: AddNewProductFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // A null productItem picks the quit-without-finishing dialog, and an existing one picks
        // the discard-changes dialog.
        val dialogToShow: () -> Unit = if (productItem == null) {
            { fragment.showQuitWithoutFinishingDialog() }
        } else {
            { fragment.showDiscardChangesDialog() }
        }

        if (fragment.isSomethingChanged) {
            dialogToShow()
        } else {
            fragment.viewModel.resetData()
            // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every entry on the activity's
            // back stack, not only this fragment.
            fragment.requireActivity().supportFragmentManager.popBackStackImmediate(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }
}
