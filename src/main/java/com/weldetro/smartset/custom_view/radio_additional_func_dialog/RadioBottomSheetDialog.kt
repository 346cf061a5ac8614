package com.weldetro.smartset.custom_view.radio_additional_func_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weldetro.smartset.base.view.BaseBottomSheetDialogFragment
import com.weldetro.smartset.databinding.DialogFragmentRadioBinding
import com.weldetro.smartset.extensions.applyBinding
import com.weldetro.smartset.extensions.hide

/**
 * This class represents a bottom sheet dialog for additional radio functions such as editing presets, auto tuning, and resetting presets.
 * It extends the BaseBottomSheetDialogFragment.
 */
class RadioBottomSheetDialog : BaseBottomSheetDialogFragment() {

    private var binding: DialogFragmentRadioBinding? = null
    private var clickListener: OnRadioBottomSheetDialogClickListener? = null

    /**
     * Called to set a click listener for the dialog.
     *
     * @param clickListener The click listener to set.
     */
    fun setClickListener(clickListener: OnRadioBottomSheetDialogClickListener) {
        // Kept only in this field, so it must be set on each instance, including one the system
        // recreates.
        this.clickListener = clickListener
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater The LayoutInflater object used to inflate the view.
     * @param container The parent view to which the fragment's UI should be attached.
     * @param savedInstanceState The saved instance state of the fragment.
     * @return The root view of the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DialogFragmentRadioBinding.inflate(inflater, container, false)
        setButtonVisibility()
        setButtonClickListeners()
        return binding?.root
    }

    /**
     * Sets click listeners for the buttons in the dialog.
     */
    private fun setButtonClickListeners() {
        // Each button notifies the listener before dismissing; a null listener means the tap only
        // closes the sheet.
        binding.applyBinding {
            radioDialogEditPresets.setOnClickListener {
                clickListener?.onEditPresetsClick()
                dismiss()
            }

            radioDialogAutoTune.setOnClickListener {
                clickListener?.onAutoTunePresetsClick()
                dismiss()
            }

            radioDialogReset.setOnClickListener {
                clickListener?.onResetAllPresetsClick()
                dismiss()
            }
        }
    }

    /**
     * Sets the visibility of buttons based on arguments passed to the fragment.
     */
    private fun setButtonVisibility() {
        binding.applyBinding {
            // With no arguments nothing is hidden. Inside, a missing key reads as false, so auto
            // tune is hidden while edit and reset stay shown.
            arguments?.let {
                val allPresetsEmpty = it.getBoolean(BOTTOM_SHEET_ALL_EMPTY_PRESETS, false)
                val autoTuneAvailable =
                    it.getBoolean(BOTTOM_SHEET_IS_AUTOTUNE_AVAILABLE_KEY, false)

                // When every preset is empty, edit and reset have nothing to act on.
                if (allPresetsEmpty) {
                    radioDialogEditPresets.hide()
                    radioDialogReset.hide()
                }

                if (!autoTuneAvailable) {
                    radioDialogAutoTune.hide()
                }
            }
        }
    }

    /**
     * Cleans up resources when the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view; clearing the binding stops it holding the destroyed
        // view hierarchy.
        binding = null
    }

    companion object {

        const val BOTTOM_SHEET_ALL_EMPTY_PRESETS = "bottom_sheet_dialog_tag"
        const val BOTTOM_SHEET_IS_AUTOTUNE_AVAILABLE_KEY =
            "bottom_sheet_is_autotune_available_tag"

        /**
         * Creates a new instance of the RadioBottomSheetDialog with specified arguments.
         * Companion object with a method to create a new instance of the dialog
         *
         * @param allPresetsAreEmpty Whether all presets are empty or not.
         * @param autoTuneAvailable Whether auto-tuning is available or not.
         * @return A new instance of RadioBottomSheetDialog.
         */

        fun newInstance(
            allPresetsAreEmpty: Boolean,
            autoTuneAvailable: Boolean,
        ): RadioBottomSheetDialog =
            RadioBottomSheetDialog()
                .apply {
                    // The flags go in arguments so they survive the fragment being recreated; a
                    // missing one reads as false.
                    arguments = Bundle().apply {
                        putBoolean(BOTTOM_SHEET_ALL_EMPTY_PRESETS, allPresetsAreEmpty)
                        putBoolean(BOTTOM_SHEET_IS_AUTOTUNE_AVAILABLE_KEY, autoTuneAvailable)
                    }
                }
    }
}
