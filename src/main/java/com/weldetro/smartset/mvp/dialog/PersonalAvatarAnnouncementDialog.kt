/*
 * Shows a full-height bottom sheet announcing personal avatars, which either opens
 * UserProfileActivity or just closes. Creating the fragment records the announcement as shown for
 * the current user email and locks the host activity to portrait, and onDestroy releases that
 * lock. Building the view saves the activity's navigation bar color before painting it black, and
 * onDismiss puts the saved color back.
 */
package com.weldetro.smartset.mvp.dialog

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogPersonalAvatarAnnouncementBinding
import com.weldetro.smartset.domain.datasource.preferences.AnnouncementByEmailDataSource
import com.weldetro.smartset.domain.managers.auth.UserCredentialsProvider
import com.weldetro.smartset.mvp.settings.user_profile.UserProfileActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class PersonalAvatarAnnouncementDialog : BottomSheetDialogFragment() {

    companion object {
       const val TAG = "PersonalAvatarAnnouncement"
        fun newInstance(): PersonalAvatarAnnouncementDialog {
            return PersonalAvatarAnnouncementDialog()
        }
    }

    private val announcementByEmailDataSource: AnnouncementByEmailDataSource by inject()
    private val userCredentialsProvider: UserCredentialsProvider by inject()
    private var binding: DialogPersonalAvatarAnnouncementBinding? = null
    /**
     * Holds the activity's navigation bar color from before the sheet opened. It stays 0 until
     * onCreateView runs, and onDismiss writes it back.
     */
    private var navBarColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        // Marks the announcement as shown for the signed-in user's email under this key as soon as
        // the fragment is created, before the user presses either button.
        announcementByEmailDataSource.saveShownAnnouncementByEmail(userCredentialsProvider.provideUserEmail(), "PERSONAL_AVATAR_SHOWN_ANNOUNCEMENT_BY_EMAIL")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With cancel disabled, back press and outside taps do not close the sheet, so it closes
        // only through the two buttons.
        dialog?.setCancelable(false)
        binding = DialogPersonalAvatarAnnouncementBinding.inflate(inflater, container, false)
        binding?.positiveBtn?.setOnClickListener {
            // Opens the profile screen from the host activity, then dismisses the sheet, which
            // runs onDismiss and restores the bar color.
            startActivity(Intent(requireActivity(), UserProfileActivity::class.java))
            dismiss()
        }
        binding?.negativeBtn?.setOnClickListener { dismiss() }

        // The current color must be read before the next line overwrites it, otherwise onDismiss
        // would restore black.
        navBarColor = requireActivity().window.navigationBarColor
        requireActivity().window.navigationBarColor = Color.BLACK

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetDialogAlwaysExpanded()
    }

    /**
     * This enables the Bottom Sheet dialog to always stay expanded (full screen) under all circumstances.
     */
    private fun setBottomSheetDialogAlwaysExpanded() {
        // dialog is nullable and may not be a BottomSheetDialog, and the behavior exists only on
        // BottomSheetDialog, so any other case is skipped.
        if (dialog is BottomSheetDialog) {
            with((dialog as BottomSheetDialog).behavior) {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Once the sheet is expanded, dragging it down hides it without stopping at the
                // collapsed peek height.
                skipCollapsed = true
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Restores the color saved in onCreateView before the base class tears the dialog down.
        requireActivity().window.navigationBarColor = navBarColor
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns orientation control to the activity after the portrait lock set in onCreate.
        // activity can be null at this point, so the safe call then skips it.
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }
}
