/*
 * Single-method callback that receives a boolean about commands sensitivity.
 */
package com.weldetro.smartset.listener;

public interface EnableDisableVoiceSensitivityListener {
    void onEnableDisableSensitivity(boolean isCommandsSensitivity);
}
