package com.weldetro.smartset.listener;

/**
 * The bridge pairing was interrupted from the pairing sheet.
 */
public interface OnBridgePairingInterceptListener {
    void onBridgePairingIntercept();
}
