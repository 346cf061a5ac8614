package com.weldetro.smartset.listener;

/**
 * Actions of the FM presets menu.
 */
public interface OnFMBottomSheetDialogButtonPressed {
    void onEditPresetsClick();
    void onAutoTunePresetsClick();
    void onResetAllPresetsClick();
}
