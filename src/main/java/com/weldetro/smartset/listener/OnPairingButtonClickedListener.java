package com.weldetro.smartset.listener;

/**
 * Choices of the pair-rider sheet, and its dismissal.
 */
public interface OnPairingButtonClickedListener {
    void onPairCardoDevice();
    void onPairNonCardoDevice();
    void onDialogDismiss();
}
