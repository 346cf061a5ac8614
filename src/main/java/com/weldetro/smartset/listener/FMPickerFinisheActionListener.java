package com.weldetro.smartset.listener;

/**
 * A frequency was picked for a preset slot.
 */
public interface FMPickerFinisheActionListener {
    void onSaveOnPresetPosition(int presetPosition, double frequency);
}
