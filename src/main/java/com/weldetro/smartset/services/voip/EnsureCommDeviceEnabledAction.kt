/*
 * Enables the communication device only when connected and already joined; otherwise run does
 * nothing.
 */
package com.weldetro.smartset.services.voip

class EnsureCommDeviceEnabledAction(
    private val helper: VoipServiceHelper,
    private val isConnected: Boolean
) {
    fun run() {
        if (isConnected && helper._isJoined.value) {
            helper.ensureCommDeviceEnabled()
        }
    }
}
