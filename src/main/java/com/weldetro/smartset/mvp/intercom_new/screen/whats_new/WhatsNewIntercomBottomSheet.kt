/*
 * Shows a bottom-sheet announcement with a header image, a cancel button and a "take a look"
 * button. The host is taken as the Listener in onAttach, but only when the attaching context
 * implements it; otherwise both buttons just dismiss. While the view exists the activity is held
 * in portrait, and onDestroyView releases that request and drops the binding. Dismissal by either
 * button, or in any other way, goes through onDismiss, which reports onAnnouncementShown.
 */
package com.weldetro.smartset.mvp.intercom_new.screen.whats_new

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.R
import com.weldetro.smartset.databinding.BottomSheetWhatsNewIntercomBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily

class WhatsNewIntercomBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetWhatsNewIntercomBinding? = null
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // The orientation request set here is reset to unspecified in onDestroyView, so the two
        // must stay paired.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetWhatsNewIntercomBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement Listener yields null, so every listener call below
        // becomes a no-op.
        listener = context as? Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            buttonCancel.setOnClickListener {
                dismiss()
            }

            buttonTakeALook.setOnClickListener {
                // The listener is notified before dismiss, so onTakeALookClicked runs before the
                // onAnnouncementShown call from onDismiss.
                listener?.onTakeALookClicked()
                dismiss()
            }

            val radius = resources.getDimension(R.dimen.voip_bottom_sheet_corner_radius)

            // Only the two top corners get the dimension radius; the bottom corners keep whatever
            // the existing shape model had.
            headerImage.shapeAppearanceModel = headerImage.shapeAppearanceModel.toBuilder()
                .setTopRightCorner(CornerFamily.ROUNDED, radius)
                .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                .build()
        }

        setBottomSheetDialogAlwaysExpanded()
    }

    /**
     * Makes the BottomSheetDialog behaves the same as PersistentBottomSheet
     */
    private fun setBottomSheetDialogAlwaysExpanded() {
        val dialog = dialog
        // If dialog is null or is not a BottomSheetDialog, the behavior is left untouched.
        val bottomSheetDialog = if (dialog is BottomSheetDialog) dialog else null
        bottomSheetDialog?.run {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging the sheet down hides it instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onAnnouncementShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // The click handlers and styling run through binding only while it is set; clearing it
        // keeps no views after they are destroyed.
        binding = null
    }

    override fun getTheme(): Int {
        // The dialog is built with the theme this returns, so it takes precedence over the theme
        // given to setStyle in onCreate.
        return R.style.voip_BottomSheetDialog_Rounded_Dark_Grey_100
    }

    interface Listener {
        fun onAnnouncementShown()
        fun onTakeALookClicked()
    }

}
