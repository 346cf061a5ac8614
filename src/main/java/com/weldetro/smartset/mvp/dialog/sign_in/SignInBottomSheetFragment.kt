/*
 * Shows a bottom sheet that asks the user to sign in. newInstance builds it from two enum names
 * stored as string arguments. onCreateView inflates the binding, turns DIALOG_TYPE into a
 * SignInTypeDialog that picks the title and description, and wires the buttons. onViewCreated then
 * opens the sheet fully expanded. A sign-in tap stores the ENTER_ACTIVITY value in
 * AuthorizationState, starts WelcomeActivity with a "From_dialog" extra and dismisses the sheet.
 */
package com.weldetro.smartset.mvp.dialog.sign_in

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
import com.weldetro.smartset.utils.AuthorizationState.EnterActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * These are the bundle keys that newInstance writes and the fragment reads back, so both sides
 * rely on these same constants.
 */
private const val ENTER_ACTIVITY = "ENTER_ACTIVITY"
private const val DIALOG_TYPE = "DIALOG_TYPE"

class SignInBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: BottomSheetManageMyPackageBinding? = null

    /**
     * Stays Default when the fragment has no arguments. parseArguments overwrites it otherwise.
     */
    private var signInTypeDialog = SignInTypeDialog.Default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetManageMyPackageBinding.inflate(inflater, container, false)
        // Must run before setupViews, which reads signInTypeDialog to set the texts.
        parseArguments()
        setupViews()
        return binding?.root
    }

    private fun parseArguments() {
        // A missing key falls back to Default's name. Any stored string that is not a constant
        // name makes valueOf throw, but newInstance always stores .name.
        arguments?.getString(DIALOG_TYPE, SignInTypeDialog.Default.name)?.let {
            signInTypeDialog = SignInTypeDialog.valueOf(it)
        }
    }

    private fun setupViews() = binding.applyBinding {
        btnClose.setOnClickListener {
            dialog?.dismiss()
        }

        btnSignInOrCreateAccount.setOnClickListener {
            // If ENTER_ACTIVITY is absent, the tap does nothing: no state is set, nothing is
            // launched and the sheet stays open.
            arguments?.getString(ENTER_ACTIVITY, null)?.let {
                // Written before startActivity, so the value is already in place when
                // WelcomeActivity is launched.
                AuthorizationState.enterActivity = EnterActivity.valueOf(it)
                startActivity(Intent(context, WelcomeActivity::class.java).apply { putExtra("From_dialog", true) })
                dialog?.dismiss()
            }
        }

        binding?.title?.text = getString(signInTypeDialog.title)

        binding?.description?.text = getString(signInTypeDialog.description)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetDialogAlwaysExpanded()
    }

    private fun setBottomSheetDialogAlwaysExpanded() {
        val dialog = dialog as BottomSheetDialog
        // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
        // collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
    }



    companion object {
        fun newInstance(enterActivity: EnterActivity, dialogType: SignInTypeDialog): SignInBottomSheetFragment {
            val fragment = SignInBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString(ENTER_ACTIVITY, enterActivity.name)
            bundle.putString(DIALOG_TYPE, dialogType.name)

            fragment.arguments = bundle
            return fragment
        }
    }
}
