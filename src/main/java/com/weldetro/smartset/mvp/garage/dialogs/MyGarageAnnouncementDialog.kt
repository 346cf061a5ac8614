/*
 * Shows a one-time My Garage announcement as a bottom sheet that cannot be cancelled, so only its
 * buttons close it. Creating the dialog records it as shown for the current user's email and locks
 * the activity to portrait. While the sheet is visible, the activity's navigation bar is black. On
 * dismissal the previous bar colour is restored and HomeViewModel is asked to continue its
 * announcement handling. The orientation lock is lifted in onDestroy, and the positive button
 * opens the who-are-you survey as part of onboarding.
 */
package com.weldetro.smartset.mvp.garage.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogGarageAnnouncementBinding
import com.weldetro.smartset.domain.datasource.preferences.AnnouncementByEmailDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.mvp.garage.state.GarageOnboardingNavigation
import com.weldetro.smartset.mvp.garage.survey.WhoAreYouSurveyActivity
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class MyGarageAnnouncementDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "MyGarageAnnouncement"

        fun newInstance(): MyGarageAnnouncementDialog {
            return MyGarageAnnouncementDialog()
        }
    }

    private val announcementByEmailDataSource: AnnouncementByEmailDataSource by inject()
    private val userCredentialsProvider: UserCredentialsProvider by inject()
    private val homeViewModel: HomeViewModel by activityViewModels()
    private var binding: DialogGarageAnnouncementBinding? = null
    /**
     * Holds the activity's navigation bar colour from before the sheet turned it black, so
     * onDismiss can restore it.
     */
    private var navBarColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        // The shown flag is written as soon as the dialog is created, so it is recorded even if
        // the user closes the sheet without choosing.
        announcementByEmailDataSource.saveShownAnnouncementByEmail(
            userCredentialsProvider.provideUserEmail(),
            "MY_GARAGE_SHOWN_ANNOUNCEMENT_BY_EMAIL"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With cancelling disabled, a back press or an outside tap does not close the sheet.
        dialog?.setCancelable(false)
        binding = DialogGarageAnnouncementBinding.inflate(inflater, container, false)

        // The extras open the survey with an arrow back button, send its navigation toward the
        // user profile, and mark the flow as onboarding.
        binding?.positiveBtn?.setOnClickListener {
            val intent = Intent(requireActivity(), WhoAreYouSurveyActivity::class.java)
            intent.putExtra("Back_button", WhoAreYouSurveyActivity.BackButton.ARROW)
            intent.putExtra("Garage_navigation_flow", GarageOnboardingNavigation.NAVIGATE_USER_PROFILE)
            intent.putExtra("Is_onboarding", true)
            startActivity(intent)
            dismiss()
        }

        binding?.negativeBtn?.setOnClickListener {
            dismiss()
        }

        // The current colour must be read before it is overwritten, or onDismiss would restore
        // black.
        navBarColor = requireActivity().window.navigationBarColor
        requireActivity().window.navigationBarColor = Color.BLACK

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetDialogAlwaysExpanded()
    }

    /**
     * Block "Half" state. Bottom Sheet will be only in "Full" or "Closed" state.
     */
    private fun setBottomSheetDialogAlwaysExpanded() {
        // The safe cast skips the expansion when the dialog is not a BottomSheetDialog.
        val dialog = dialog as? BottomSheetDialog
        dialog?.let {
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            it.behavior.skipCollapsed = true
        }
    }

    /**
     * Restoring the colour and notifying HomeViewModel happen on every dismissal, whichever button
     * caused it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        requireActivity().window.navigationBarColor = navBarColor
        homeViewModel.handleAnnouncementLogic()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the portrait lock set in onCreate, letting the activity rotate freely again.
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }
}
