/*
 * Shows a disclaimer dialog that the user can close only with its action button. Back presses and
 * outside taps are disabled in onCreate. The button tells the activity-scoped HomeViewModel that
 * the disclaimer was shown, then dismisses the dialog.
 */
package com.weldetro.smartset.mvp.dialog.lazer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogStayAlertDisclaimerLazerBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.dialog.BaseDialog
import com.weldetro.smartset.mvp.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class StayAlertDisclaimerDialog : BaseDialog() {
    private var binding: DialogStayAlertDisclaimerLazerBinding? = null

    /**
     * Scoped to the hosting activity, so the flag set here is seen by other screens sharing that
     * activity's HomeViewModel.
     */
    private val viewModel: HomeViewModel by activityViewModel()

    /*********************
     *   LIFECYCLE METHODS   *
     *********************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MaterialDialogBackground)
        // Without this, back or an outside tap would close the dialog without setDisclaimerShown
        // being called.
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogStayAlertDisclaimerLazerBinding.inflate(
                inflater, container, false
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /*********************
     *      UI LOGIC       *
     *********************/

    private fun setupListeners() = binding.applyBinding {
        actionButton.setOnClickListener {
            // Recorded before dismiss, so the shown state is set whenever the dialog closes
            // through this button.
            viewModel.setDisclaimerShown()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding, since the fragment can outlive its view.
        binding = null
    }

    companion object {
        const val TAG = "StayAlertDisclaimerDialog"

        fun newInstance(): StayAlertDisclaimerDialog = StayAlertDisclaimerDialog()
    }
}
