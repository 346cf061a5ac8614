/*
 * Asks the user to confirm making a group the default: No just closes the sheet, while Yes
 * forwards the request to the parent fragment's view model and then closes it.
 */
package com.pelrorel.voip.ui.screen.group.view.set_as_default

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrorel.voip.R
import com.pelrorel.voip.databinding.VoipBottomSheetSetGroupAsDefaultBinding
import com.pelrorel.voip.infrastructure.di.modules.VoipFeatureComponent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.koin.core.component.KoinComponent

class SetGroupAsDefaultBottomSheet :
    BottomSheetDialogFragment(R.layout.voip_bottom_sheet_set_group_as_default),
    KoinComponent by VoipFeatureComponent {

    private val viewBinding by viewBinding(
        VoipBottomSheetSetGroupAsDefaultBinding::bind
    )

    /**
     * Resolved lazily on the first Yes click, so the sheet must be shown as a child of a fragment
     * implementing SetGroupAsDefaultParentContract, otherwise the cast throws.
     */
    private val viewModel: SetGroupAsDefaultParentViewModel by lazy {
        (requireParentFragment() as SetGroupAsDefaultParentContract).viewModel
    }

    override fun getTheme(): Int {
        return R.style.voip_BottomSheetDialog_Rounded_White
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.buttonNo.setOnClickListener {
            dismiss()
        }
        viewBinding.buttonYes.setOnClickListener {
            viewModel.setGroupAsDefault()
            dismiss()
        }
    }
}
