/*
 * Shows a bottom sheet offering to close or to sign in or create an account. The view is inflated
 * and its buttons wired in onCreateView, and the sheet is forced open in onViewCreated. Sign-in
 * sets the AuthorizationState entry point to CHOOSE_PLAN, starts WelcomeActivity and dismisses the
 * sheet.
 */
package com.weldetro.smartset.mvp.subscription.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.BottomSheetManageMyPackageBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.mvp.registration.welcome.WelcomeActivity
import com.weldetro.smartset.utils.AuthorizationState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ManagePlanSignInBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read through applyBinding when the listeners are set up.
     */
    private var binding: BottomSheetManageMyPackageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the theme is set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetManageMyPackageBinding.inflate(inflater, container, false)
        setupViews()
        return binding?.root
    }

    private fun setupViews() {
        binding.applyBinding {
            btnClose.setOnClickListener {
                dialog?.dismiss()
            }
            btnSignInOrCreateAccount.setOnClickListener {
                // Written to the shared AuthorizationState before WelcomeActivity is started.
                AuthorizationState.enterActivity = AuthorizationState.EnterActivity.CHOOSE_PLAN
                Intent(context, WelcomeActivity::class.java).apply {
                    startActivity(this)
                    dialog?.dismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetDialogAlwaysExpanded()
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        // BottomSheetDialogFragment creates a BottomSheetDialog, and by onViewCreated the dialog
        // already exists for the cast.
        with((dialog as BottomSheetDialog).behavior) {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging the sheet down hides it rather than leaving it at the
            // collapsed height.
            skipCollapsed = true
        }
    }
}
