/*
 * Shows a full-screen, frameless announcement dialog that locks the host activity to portrait
 * while it is open and sets sensor orientation again when it closes. The action button opens a
 * link taken from string resources and then dismisses. The skip button only dismisses. Every
 * dismissal ends in onDismiss, which calls handleAnnouncementLogic on the view model shared with
 * the activity.
 */
package com.weldetro.smartset.mvp.dialog.riser

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.DialogRiserAnnouncementBinding
import com.weldetro.smartset.mvp.dialog.BaseDialog
import com.weldetro.smartset.mvp.home.HomeViewModel
import com.weldetro.smartset.utils.system.viewLink
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RiserAnnouncementDialog : BaseDialog() {

    /**
     * Scoped to the host activity, so onDismiss reaches the same HomeViewModel instance the
     * activity holds.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()
    /**
     * Set only between onCreateView and onDestroy, so every access goes through a null-safe call.
     */
    private var binding: DialogRiserAnnouncementBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.RiserFullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogRiserAnnouncementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Together with the transparent status bar and the layout flags below, this lets the
            // dialog content draw behind the status bar.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The orientation is locked at attach, before any view exists, and each exit path sets it
        // back to SCREEN_ORIENTATION_SENSOR.
        @Suppress("DEPRECATION")
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.buttonAction?.setOnClickListener {
            requireContext().viewLink(getString(R.string.link_riser_app_from_dialog))
            @Suppress("DEPRECATION")
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            dismiss()
        }

        binding?.skipButton?.setOnClickListener {
            @Suppress("DEPRECATION")
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            dismiss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        @Suppress("DEPRECATION")
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // Runs on every dismissal, whether from either button or from a cancel, because dismiss()
        // ends here as well.
        homeViewModel.handleAnnouncementLogic()
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    companion object {
        fun newInstance() = RiserAnnouncementDialog()
    }
}
