package com.weldetro.smartset.listener;

/**
 * Which kind of unit the rider chose to pair.
 */
public interface OnPairingBridgeButtonClickedListener {
    void onPairCardoDevice();
    void onPairNonCardoDevice();
}
