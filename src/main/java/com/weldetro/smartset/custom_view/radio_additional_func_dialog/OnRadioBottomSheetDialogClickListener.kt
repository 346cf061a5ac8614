package com.weldetro.smartset.custom_view.radio_additional_func_dialog

/**
 * Interface that defines the click listener for different actions on the radio BottomSheetDialog.
 * Implement this interface to handle these clicks.
 */
interface OnRadioBottomSheetDialogClickListener {
    /**
     * Called when the "Edit Presets" option is clicked in the radio BottomSheetDialog.
     */
    fun onEditPresetsClick()
    /**
     * Called when the "Auto Tune Presets" option is clicked in the radio BottomSheetDialog.
     */
    fun onAutoTunePresetsClick()
    /**
     * Called when the "Reset All Presets" option is clicked in the radio BottomSheetDialog.
     */
    fun onResetAllPresetsClick()
}
