package com.weldetro.smartset.services.voip

/**
 * Ensures the comm device is enabled when connected and a VoIP call is active.
 */
internal fun ensureCommDeviceEnabledIfConnected(manager: VoipCallStateManager, isConnected: Boolean) {
    // Both must hold; otherwise nothing happens, and nothing here disables the device.
    if (isConnected && manager.isVoipCallActive()) {
        manager.ensureCommDeviceEnabled()
    }
}
